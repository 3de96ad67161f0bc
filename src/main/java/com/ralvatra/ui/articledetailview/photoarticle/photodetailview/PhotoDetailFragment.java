/*
 * Shows one photo, loaded by Glide, with optional title, caption and credit lines. All four values
 * are read from the arguments bundle once, when the view is built. setPhotoData replaces the whole
 * bundle, so it should be called before the fragment is attached. A value left null or empty hides
 * its text line.
 */
package com.ralvatra.ui.articledetailview.photoarticle.photodetailview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ralvatra.R;

/**
 * One full-screen photo of a pager, with its title, caption and credit when it has them. The data
 * is kept in the arguments, so a fragment the pager recreates shows the same photo.
 */
public class PhotoDetailFragment extends Fragment {

    private static final String ARG_IMAGE = "image";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CREDIT = "credit";

    /**
     * The framework needs this empty constructor to recreate the fragment; the photo then comes
     * back from the saved arguments.
     */
    public PhotoDetailFragment() {
    }

    /**
     * Sets the image only, so the three text lines stay hidden because their values are null.
     */
    public PhotoDetailFragment(String imageUrl) {
        setPhotoData(imageUrl, null, null, null);
    }

    public void setPhotoData(String image, String caption, String title, String credit) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, image);
        args.putString(ARG_CAPTION, caption);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CREDIT, credit);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_detail, container, false);
        // An empty bundle stands in when no data was set, so the view is built with no image and
        // all text hidden.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Glide.with(this).load(args.getString(ARG_IMAGE)).into((ImageView) view.findViewById(R.id.photo_image));
        showText((TextView) view.findViewById(R.id.photo_title), args.getString(ARG_TITLE));
        showText((TextView) view.findViewById(R.id.photo_caption), args.getString(ARG_CAPTION));
        showText((TextView) view.findViewById(R.id.photo_credit), args.getString(ARG_CREDIT));
        return view;
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        // GONE rather than INVISIBLE, so an absent line takes no space. Both null and "" count as
        // empty.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
