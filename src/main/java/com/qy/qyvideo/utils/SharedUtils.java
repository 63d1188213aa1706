package com.qy.qyvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the "user" preferences that LoginActivity and MineFragment write. The last non-null
 * context given is kept (as its application context), so callers may pass a null context.
 */
public class SharedUtils {

    private static SharedUtils sharedUtils;
    private Context context;

    public static synchronized SharedUtils getInstance(Context context) {
        if (sharedUtils == null) {
            sharedUtils = new SharedUtils();
        }
        if (context != null) {
            sharedUtils.context = context.getApplicationContext();
        }
        return sharedUtils;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * "" when nobody is logged in.
     */
    public String getToken() {
        return getPreferences().getString("token", "");
    }

    /**
     * 0 until MineFragment has stored the user's id.
     */
    public int getUserId() {
        return getPreferences().getInt("userid", 0);
    }

    public void clearSP() {
        getPreferences().edit().clear().commit();
    }
}
