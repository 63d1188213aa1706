package com.qy.qyvideo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns a Base64 avatar (as made by ImageToBase64.bitmapToBase64) back into a bitmap.
 */
public class Base64ChangeToBitmap {

    /**
     * null for a null or empty string.
     */
    public Bitmap Base64ChageToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
