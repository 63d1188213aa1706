/*
 * Hiding zeroes the item's width and height as well as setting GONE. Showing restores MATCH_PARENT
 * width and WRAP_CONTENT height, whatever sizes the item had before.
 */
package com.qy.qyvideo.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hides a RecyclerView row completely (GONE and zero size) or shows it again.
 */
public class RecyclerItemUtils {

    public static void setVisibility(boolean isVisible, View itemView) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (isVisible) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            params.width = 0;
            params.height = 0;
            itemView.setVisibility(View.GONE);
        }
        // Re-applying the edited params is what makes the new sizes trigger a fresh layout.
        itemView.setLayoutParams(params);
    }
}
