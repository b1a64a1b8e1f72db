/*
 * Small replacement of the banner library (com.youth.banner), written for this project from its
 * callers: the page change animations.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {
    /** Pages shrink and fade a little as they slide away. */
    public static final Transformer ZoomOutSlide = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    };
}
