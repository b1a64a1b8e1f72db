/*
 * Small replacement of the banner library (com.youth.banner), written for this project from its
 * callers: the base of the loaders that put a banner's pictures into its pages.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Loads path (whatever the caller handed to Banner.setImages) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
