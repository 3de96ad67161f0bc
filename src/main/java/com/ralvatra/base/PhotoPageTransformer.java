/*
 * Sets each page's alpha, translation and scale from its swipe position, giving a depth effect
 * between photos.
 */
package com.ralvatra.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Depth swipe between photos: the page on the left slides as usual, the page on the right stays in
 * place behind it, shrinking and fading with distance. Set with reverse drawing order, so the left
 * page is drawn on top.
 */
public class PhotoPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width away are only hidden.
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
        } else if (position <= 0f) {
            // Reset, so a page that was to the right of centre loses its leftover scale, fade and
            // offset.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // At position 0.4 the scale is 0.75 + 0.25 × 0.6 = 0.9 and the alpha is 0.6. The
            // translation cancels the pager's offset, so the page holds still.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
