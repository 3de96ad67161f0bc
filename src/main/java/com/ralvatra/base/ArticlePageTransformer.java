/*
 * Sets each page's alpha, translation and scale from its swipe position in a ViewPager.
 */
package com.ralvatra.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Swipe animation between articles: the leaving page fades and shrinks slightly while the next
 * one slides in over it.
 */
public class ArticlePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // At one page or more from centre, only alpha is set: pages to the left are hidden and
        // pages to the right are opaque.
        if (position <= -1f || position >= 1f) {
            page.setAlpha(position <= -1f ? 0f : 1f);
        } else if (position <= 0f) {
            page.setAlpha(1f + position);
            page.setTranslationX(page.getWidth() * -position);
            // At position -0.5 the scale is 0.9 + 0.1 × 0.5 = 0.95 and the alpha is 0.5. The
            // translation of half a width cancels the pager's own offset, so the page stays put.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
