/*
 * Reads the framework's boolean resource config_showNavigationBar, giving false when that resource
 * id is not found (id 0).
 */
package com.qy.qyvideo.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Whether the device shows a software navigation bar.
 */
public class GetIsBar {

    public boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
