package com.example.administrator.business.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    /** Longest side, in pixels, of a picture prepared for upload. */
    private static final int UPLOAD_MAX_SIDE = 800;

    /** Re-encodes the picture as JPEG at the given quality (0 to 100) and decodes it back. */
    public static Bitmap bitmapOption(Bitmap image, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG drops any alpha channel. A quality outside 0 to 100 makes compress throw
        // IllegalArgumentException.
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 长和宽压缩: scales the picture down, keeping its ratio, so its longest side is at most 800. */
    public static Bitmap uploadComp(Bitmap image) {
        int longest = Math.max(image.getWidth(), image.getHeight());
        if (longest <= UPLOAD_MAX_SIDE) {
            // Returns the same Bitmap, not a copy, when no scaling is needed.
            return image;
        }
        // For example, 1600x1200 gives a scale of 0.5 and a result of 800x600. Math.round keeps a
        // side from losing a pixel to truncation.
        float scale = (float) UPLOAD_MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                Math.round(image.getHeight() * scale), true);
    }
}
