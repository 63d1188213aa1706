// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, the video renderer), which no
// registry here serves: one video plays at a time; this knows which player holds it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * The player starting now; the one that played before is paused.
     */
    public void setListener(StandardGSYVideoPlayer player) {
        if (listener != null && listener != player) {
            listener.onVideoPause();
        }
        listener = player;
    }

    public boolean isPlaying() {
        return listener != null && listener.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return listener == null ? 0 : listener.getCurrentPositionWhenPlaying();
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.release();
            INSTANCE.listener = null;
        }
    }
}
