/*
 * Creates a ManualFragment with its arguments already set. From a feed item it passes the whole
 * blog, the blog's id and the caller's origin. From a share it passes only an id and a header, and
 * the origin is always "share".
 */
package com.ralvatra.features.manual;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralvatra.vo.news.NBlog;

/**
 * Builds the blog (manual story) screen, from a feed item's blog or from a shared blog id.
 */
public class ManualFragmentFactory {

    public static Fragment newInstance(NBlog blog, String from) {
        Bundle args = new Bundle();
        args.putParcelable(ManualFragment.ARG_BLOG, blog);
        // The blog must not be null, because its id is read here. Both entry points put an id
        // under ARG_ID, so the fragment always finds that key.
        args.putString(ManualFragment.ARG_ID, blog.getId());
        args.putString(ManualFragment.ARG_FROM, from);
        return build(args);
    }

    public static Fragment newInstanceForShare(String contentId, String header) {
        Bundle args = new Bundle();
        args.putString(ManualFragment.ARG_ID, contentId);
        args.putString(ManualFragment.ARG_HEADER, header);
        args.putString(ManualFragment.ARG_FROM, "share");
        return build(args);
    }

    private static Fragment build(Bundle args) {
        Fragment fragment = new ManualFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
