/*
 * Tests the profile screen that serves both anchors and authors, loaded from the Backend rule's
 * server. It covers the header, bio and share link, the tab that switches the program list,
 * comment and show rows, article rows that open the reader, and the follow button with and without
 * a logged-in user. It also covers the tablet layout and the anchor list that opens a profile.
 * Each profile is started from an intent, and the test waits with Backend.await until a known row
 * appears, because the list arrives on another thread. The follow tests depend on AppPreferences
 * and the stored follow status, so the login user is saved before the activity is built.
 */
package com.ralvatra.ui.anchors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ralvatra.R;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.ui.articledetailview.Backend;
import com.ralvatra.ui.articledetailview.NewsArticleDetailActivity;
import com.ralvatra.ui.articledetailview.PopupActivity;
import com.ralvatra.ui.anchors.list.AnchorListFragment;
import com.ralvatra.ui.home.VuukleDialogFactory;
import com.ralvatra.ui.login.activity.LoginActivity;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.ExpandableTextView;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.author.Author;
import com.ralvatra.vo.userfollowstatus.UserFollowStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/**
 * Every test runs on a narrow, tall screen unless it sets its own qualifiers, as the tablet test
 * does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AnchorDetailActivityTest {

    /**
     * Each test gets its own server started from the stub data folder, with its base URL set as a
     * system property for the app to call.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Searches depth first, in child order, for the first TextView whose text contains the given
     * piece, and returns null if nothing matches. Callers that click the result must first wait
     * until it exists.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens anchor "301" by id alone and returns only after a known program row is laid out, so
     * tests can click rows at once.
     */
    private static AnchorDetailActivity anchor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorDetailActivity.class);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.anchor));
        intent.putExtra("anchorId", "301");
        final AnchorDetailActivity activity = Robolectric.buildActivity(AnchorDetailActivity.class, intent).setup().get();
        Backend.await(() -> find(activity.findViewById(R.id.content), "Bus routes, rain and reading rooms") != null);
        return activity;
    }

    /**
     * Opens an author profile from a parcelled Author plus the English name. The follower count
     * 140 set here is the base the follow tests count from: 141 after a follow, 139 after an
     * unfollow.
     */
    private static AnchorDetailActivity author(String id, String name, final String firstArticle) throws Exception {
        Author author = new Author();
        author.setId(id);
        author.setTitle(name);
        author.setFollowerCount("140");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString("title", RuntimeEnvironment.getApplication().getString(R.string.author));
        extras.putString("authorNameEnglish", name);
        extras.putParcelable("mAuthor", author);
        intent.putExtras(extras);
        final AnchorDetailActivity activity = Robolectric.buildActivity(AnchorDetailActivity.class, intent).setup().get();
        Backend.await(() -> find(activity.findViewById(R.id.content), firstArticle) != null);
        return activity;
    }

    /**
     * Saves a logged-in user in AppPreferences; the tests call it before building the activity, so
     * the follow button sees the user from the start.
     */
    private static void logIn(String userId, String token) {
        SocialLoginUser user = new SocialLoginUser();
        user.userId = userId;
        user.authToken = token;
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setLoginUser(user);
    }

    @Test
    public void anAnchorsProfileShowsAndItsTabsSwitchTheList() throws Exception {
        AnchorDetailActivity activity = anchor();
        assertEquals("Meera Kapoor", text(activity, R.id.name));
        assertEquals("New Delhi", text(activity, R.id.info));
        assertEquals("ABOUT THE ANCHOR", text(activity, R.id.about_header));
        assertTrue(activity.findViewById(R.id.bio) instanceof ExpandableTextView);
        assertTrue(text(activity, R.id.bio).startsWith("Meera hosts the morning news show"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share).getVisibility());
        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser, so the send intent is read from its EXTRA_INTENT; its text is
        // the profile's web link on the test server.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(backend.url("web/anchor/meera-kapoor"), send.getStringExtra(Intent.EXTRA_TEXT));

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Each tab carries its own custom view for the label, and that view is also what takes the
        // selected state.
        assertEquals("Past shows", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Selecting the second tab swaps in a list fragment whose programListType argument is "1".
        assertEquals("1", list.getArguments().getString("programListType"));
        assertTrue(tabs.getTabAt(1).getCustomView().isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().isSelected());
    }

    @Test
    public void aShowsCommentsOpenOverTheProfileAndBackClosesThem() throws Exception {
        AnchorDetailActivity activity = anchor();
        // The parent of the matched title is the whole row, so the Comments button searched next
        // belongs to that program.
        View row = (View) find(activity.findViewById(R.id.content), "Bus routes, rain and reading rooms").getParent();
        find(row, "Comments").performClick();
        shadowOf(getMainLooper()).idle();
        Fragment comments = activity.getSupportFragmentManager().findFragmentById(R.id.slide);
        // Comments open as a fragment in the slide container, and the URL is keyed to the
        // program's id.
        assertTrue(((VuukleDialogFactory.CommentsFragment) comments).getCommentsUrl().contains("id=5001"));
        // Back closes the comments fragment first and leaves the activity open.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.slide));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aShowReturnsToTheCaller() throws Exception {
        AnchorDetailActivity activity = anchor();
        ((View) find(activity.findViewById(R.id.content), "The railway museum opens").getParent()).performClick();
        // Tapping a show row opens nothing new: the screen finishes with RESULT_OK and hands the
        // type and anchor id back to its caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("program", result.getStringExtra("type"));
        assertEquals("301", result.getStringExtra("anchorId"));
    }

    @Test
    public void anAuthorsProfileShowsTheirArticlesWhichOpenTheReader() throws Exception {
        AnchorDetailActivity activity = author("401", "Ravi Menon", "City council approves");
        assertEquals("Ravi Menon", text(activity, R.id.name));
        assertEquals("ABOUT THE AUTHOR", text(activity, R.id.about_header));
        assertTrue(text(activity, R.id.bio).startsWith("Ravi writes about cities"));

        ((View) find(activity.findViewById(R.id.content), "City council approves").getParent()).performClick();
        // An article row starts the reader with a JSON map of item id to type, and the tapped
        // story is the first entry.
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsArticleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("data").startsWith("{\"1001\":\"story\""));

        activity.findViewById(R.id.share).performClick();
        // The author link's last segment is the English name in lower case, joined with hyphens,
        // under web/author/.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(backend.url("web/author/ravi-menon"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anAuthorsProfileOpenedWithoutItsAuthorLoadsAndIsTracked() throws Exception {
        // Without the mAuthor parcel the screen has only the English name, so it must load the
        // profile itself before the name and article rows appear.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorDetailActivity.class);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.author));
        intent.putExtra("authorNameEnglish", "Ravi Menon");
        // Earlier hits are captured so that only the ones this screen sends remain. removeIf
        // compares by reference, so a new hit with the same fields as an old one is still counted.
        List<Map<String, String>> earlier = LallantopApplication.getInstance().getTracker().getSentHits();
        final AnchorDetailActivity activity = Robolectric.buildActivity(AnchorDetailActivity.class, intent).setup().get();
        Backend.await(() -> find(activity.findViewById(R.id.content), "City council approves") != null);
        assertEquals("Ravi Menon", text(activity, R.id.name));
        List<Map<String, String>> hits = LallantopApplication.getInstance().getTracker().getSentHits();
        hits.removeIf(hit -> earlier.stream().anyMatch(old -> old == hit));
        // The screen must send a screenview hit with &cd set to author_details.
        assertTrue(hits.stream().anyMatch(hit -> "screenview".equals(hit.get("&t")) && "author_details".equals(hit.get("&cd"))));
    }

    @Test
    public void aBioTextFromTheLayoutShowsAsGiven() {
        // An ExpandableTextView built from an attribute set with a text resource shows that text
        // unchanged, and a click does not alter it.
        ExpandableTextView bio = new ExpandableTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "@string/app_name").build());
        assertEquals("Ralvatra News", bio.getText().toString());
        bio.performClick();
        assertEquals("Ralvatra News", bio.getText().toString());
    }

    @Test
    public void followWithoutAUserAsksForLoginAfterWhichTheButtonShowsTheUsersFollow() throws Exception {
        AnchorDetailActivity activity = author("401", "Ravi Menon", "City council approves");
        final TextView follow = activity.findViewById(R.id.follow);
        follow.performClick();
        // With no user, the follow tap asks for login with request code 11 instead of calling the
        // server.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(11, login.requestCode);

        final LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((TextView) screen.findViewById(R.id.login_email)).setText("asha@example.com");
        ((TextView) screen.findViewById(R.id.login_password)).setText("asha1234");
        screen.findViewById(R.id.login_submit).performClick();
        Backend.await(screen::isFinishing);
        // The two activities were built separately, so the login result is passed back by hand
        // with receiveResult.
        shadowOf(activity).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // After login the button shows the user's existing follow at once, so the next tap
        // unfollows: the count goes from 140 to 139 and the stored status is cleared.
        assertEquals("Following", follow.getText().toString());
        follow.performClick();
        Backend.await(() -> "Follow".equals(follow.getText().toString()) && follow.isEnabled());
        assertEquals("139 Followers", text(activity, R.id.follower));
        assertFalse(UserFollowStatus.isFollowCompleted(activity, "401", true));
    }

    @Test
    public void followAndUnfollowUpdateTheButtonAndTheStoredStatus() throws Exception {
        // The user is saved before the profile is built, so the first tap follows directly without
        // the login screen.
        logIn("70001", "token-asha");
        final AnchorDetailActivity activity = author("403", "Tom Fisher", "New budget phone");
        final TextView follow = activity.findViewById(R.id.follow);
        assertEquals("Follow", follow.getText().toString());
        assertEquals("140 Followers", text(activity, R.id.follower));
        follow.performClick();
        // A follow updates the text, the stored status for author 403 and the count (140 to 141).
        // The unfollow then also waits for the button to be enabled again, because it is disabled
        // while a request runs.
        Backend.await(() -> "Following".equals(follow.getText().toString()));
        assertTrue(UserFollowStatus.isFollowCompleted(activity, "403", true));
        assertEquals("141 Followers", text(activity, R.id.follower));
        follow.performClick();
        Backend.await(() -> "Follow".equals(follow.getText().toString()) && follow.isEnabled());
        assertFalse(UserFollowStatus.isFollowCompleted(activity, "403", true));
    }

    @Test
    public void aFailedFollowLeavesTheState() throws Exception {
        // The follow with this token fails. The button is disabled during the request and comes
        // back enabled, with its text, the stored status and the count all unchanged.
        logIn("70001", "expired-token");
        final AnchorDetailActivity activity = author("403", "Tom Fisher", "New budget phone");
        final TextView follow = activity.findViewById(R.id.follow);
        follow.performClick();
        assertFalse(follow.isEnabled());
        Backend.await(follow::isEnabled);
        assertEquals("Follow", follow.getText().toString());
        assertFalse(UserFollowStatus.isFollowCompleted(activity, "403", true));
        assertEquals("140 Followers", text(activity, R.id.follower));
    }

    /**
     * A large landscape screen picks the tablet layout, which shows a role label and puts the full
     * bio in a plain TextView.
     */
    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void onTabletsTheProfileShowsItsRoleAndTheWholeBio() throws Exception {
        AnchorDetailActivity activity = anchor();
        assertEquals("ANCHOR", text(activity, R.id.topper_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topper_text).getVisibility());
        assertFalse(activity.findViewById(R.id.bio) instanceof ExpandableTextView);
        assertEquals("Meera hosts the morning news show and loves a good debate.", text(activity, R.id.bio));
    }

    @Test
    public void theAnchorListOpensAnAnchorsProfile() throws Exception {
        // PopupActivity only hosts the list fragment; commitNow attaches it at once, so its view
        // exists for the wait.
        final PopupActivity host = Robolectric.buildActivity(PopupActivity.class).setup().get();
        AnchorListFragment fragment = new AnchorListFragment();
        fragment.setTitle("Anchors");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.await(() -> find(fragment.getView(), "Meera Kapoor") != null);
        // Tapping an anchor's name starts the profile with the same id and title string that
        // anchor() builds by hand.
        find(fragment.getView(), "Meera Kapoor").performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(AnchorDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("301", profile.getStringExtra("anchorId"));
        assertEquals(host.getString(R.string.anchor), profile.getStringExtra("title"));
    }
}
