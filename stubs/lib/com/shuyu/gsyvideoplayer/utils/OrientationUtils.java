// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer, the video renderer), which no
// registry here serves: turns the activity between portrait and landscape on request (no sensor following).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;

    /**
     * The player is taken as the library takes it; the stand-in only turns the activity.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
    }

    /**
     * Portrait if the activity is set to landscape, landscape otherwise.
     */
    public void resolveByClick() {
        activity.setRequestedOrientation(
                activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * The library stops following the sensor here; the stand-in follows none, so there is nothing to stop.
     */
    public void releaseListener() {
    }
}
