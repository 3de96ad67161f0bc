/*
 * Lists the notifications the server returns, one text row each, and sends a tapped row to the
 * story reader or to HomeActivity's video panel, depending on its tags. The list is requested each
 * time the view is created. The Retrofit callbacks post their work to a main-looper handler before
 * touching views. Each campaign's messages arrive as raw JSON and are parsed here, and only the
 * first message's extra decides where a tap leads.
 */
package com.ralvatra.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralvatra.R;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.vo.notification.Campaign;
import com.ralvatra.vo.notification.Extra;
import com.ralvatra.vo.notification.MessageObject;
import com.ralvatra.vo.notification.NotificationsResponse;
import com.ralvatra.vo.share.ShareData;
import com.ralvatra.webservice.ApiClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notifications sent so far, newest first, each with its time; a story's notification opens
 * it in the reader, a video's or program's (under HomeActivity) in the video panel.
 */
public class NotificationsHubFragment extends Fragment {

    /**
     * Bound to the main looper, so callback results are always applied on the UI thread, whatever
     * thread Retrofit calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set through setTitle before the view is created; shown as the heading and passed to the
     * reader as its title.
     */
    private String title;
    private LinearLayout itemsLayout;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_titled_list, container, false);
        ((TextView) view.findViewById(R.id.list_title)).setText(title);
        itemsLayout = view.findViewById(R.id.list_items);
        // Requested anew each time the view is created, into the freshly inflated layout, with
        // "notifications" and a null second argument.
        ApiClient.getService().getNotificationsList("notifications", null).enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                handler.post(() -> {
                    if (response.body() != null) {
                        showCampaigns(response.body().getCampaigns());
                    } else {
                        // A response without a body, such as an HTTP error, is turned into an
                        // ApiError and shown as a dialog.
                        AlertDialogHelper.showApiError(ApiClient.toApiError(response), getActivity());
                    }
                });
            }

            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showApiError(ApiClient.toApiError(t), getActivity()));
            }
        });
        return view;
    }

    private void showCampaigns(List<Campaign> campaigns) {
        // The fragment may be detached by the time the response arrives, and without a context no
        // rows can be built.
        if (getContext() == null) {
            return;
        }
        if (campaigns == null || campaigns.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText(R.string.notifications_empty);
            itemsLayout.addView(empty);
            return;
        }
        for (Campaign campaign : campaigns) {
            List<MessageObject> messages = messagesOf(campaign.getMessages());
            // A campaign with no parsable messages still gets a row, but tapping it does nothing
            // because its extra is null.
            Extra extra = messages.isEmpty() ? null : messages.get(0).getExtra();
            TextView row = new TextView(getContext());
            row.setPadding(0, 24, 0, 24);
            // The row shows the campaign's message, with its createdIst text on a second line.
            row.setText(campaign.getMessage() + "\n" + campaign.getCreatedIst());
            row.setOnClickListener(v -> open(extra));
            itemsLayout.addView(row);
        }
    }

    private static List<MessageObject> messagesOf(JsonElement messages) {
        // Anything other than a JSON array, including JSON null or a single object, yields no
        // messages.
        if (messages == null || !messages.isJsonArray()) {
            return Collections.emptyList();
        }
        // Parsed as an array and wrapped in a fixed-size list.
        return Arrays.asList(new Gson().fromJson(messages, MessageObject[].class));
    }

    private void open(Extra extra) {
        // A tap without a content id does nothing.
        if (extra == null || extra.getContentId() == null) {
            return;
        }
        // Stories and photo stories open the reader with a one-entry map from content id to its
        // tag, at position 0, marked as shared and as coming from a notification.
        if ("story".equals(extra.getTags()) || "photostory".equals(extra.getTags())) {
            Intent intent = new Intent(getContext(), NewsArticleDetailActivity.class);
            intent.putExtra("data", new Gson().toJson(Collections.singletonMap(extra.getContentId(), extra.getTags())));
            intent.putExtra("adapterPosition", 0);
            intent.putExtra("title", title);
            intent.putExtra("isShare", true);
            intent.putExtra("from", "notification");
            startActivity(intent);
        } else if (("videos".equals(extra.getTags()) || "program".equals(extra.getTags())) && getActivity() instanceof HomeActivity) {
            // The tag becomes the item type and the content id the item id that
            // openProgramOrVideos reads.
            ShareData video = new ShareData();
            video.setItemType(extra.getTags());
            video.setItemID(extra.getContentId());
            ((HomeActivity) getActivity()).openProgramOrVideos(video);
        }
    }
}
