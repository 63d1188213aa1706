// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, the video renderer), which no
// registry here serves: plays the URL in an android.widget.VideoView (straight from the address, no cache), with
// a back button and the title on top and a fullscreen button at the bottom; window fullscreen shows a copy of the
// player over the activity's content that goes on from the same place.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    private final VideoView videoView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleTextView;
    private String url;
    private Map<String, String> headers;
    private int state = CURRENT_STATE_NORMAL;
    private boolean prepared;
    private boolean verticalVideo;
    private boolean looping;
    private long seekOnStart;
    private int pausePosition;
    private boolean autoFullWithSize;
    private boolean needOrientationUtils = true;
    /**
     * The copy shown in window fullscreen, and what showing it changed on the activity.
     */
    private StandardGSYVideoPlayer fullPlayer;
    private boolean hidStatusBar;
    private boolean rotated;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        top.addView(backButton, size, size);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), false, true));
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            verticalVideo = mp.getVideoHeight() > mp.getVideoWidth();
            if (state == CURRENT_STATE_PREPAREING) {
                state = CURRENT_STATE_PLAYING;
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (looping) {
                videoView.start();
            } else {
                state = CURRENT_STATE_AUTO_COMPLETE;
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            state = CURRENT_STATE_ERROR;
            return true;
        });
    }

    /**
     * Only keeps the address and shows the title; startPlayLogic plays it.
     */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        headers = mapHeadData;
        titleTextView.setText(title);
    }

    /**
     * Plays from the start, or from setSeekOnStart's place. Any other player that was playing pauses.
     */
    public void startPlayLogic() {
        if (url == null) {
            state = CURRENT_STATE_ERROR;
            return;
        }
        if (headers == null) {
            videoView.setVideoPath(url);
        } else {
            videoView.setVideoURI(Uri.parse(url), headers);
        }
        if (seekOnStart > 0) {
            videoView.seekTo((int) seekOnStart);
            seekOnStart = 0;
        }
        prepared = false;
        state = CURRENT_STATE_PREPAREING;
        GSYVideoManager.instance().setListener(this);
        videoView.start();
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) {
            videoView.pause();
            pausePosition = videoView.getCurrentPosition();
            state = CURRENT_STATE_PAUSE;
        }
    }

    /**
     * Goes on from the paused place. It always seeks there (seek or not), because a VideoView whose surface
     * went away while paused has let go of its MediaPlayer and would start over.
     */
    public void onVideoResume(boolean seek) {
        if (state == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().setListener(this);
            videoView.seekTo(pausePosition);
            videoView.start();
            state = prepared ? CURRENT_STATE_PLAYING : CURRENT_STATE_PREPAREING;
        }
    }

    public void release() {
        videoView.stopPlayback();
        prepared = false;
        state = CURRENT_STATE_NORMAL;
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * The place in ms while playing or paused, otherwise 0.
     */
    public int getCurrentPositionWhenPlaying() {
        if (state == CURRENT_STATE_PAUSE) {
            return pausePosition;
        }
        return state == CURRENT_STATE_PLAYING ? videoView.getCurrentPosition() : 0;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The library asks before playing over mobile data from its start button; the stand-in has no start
     * button, so there is nothing to ask from.
     */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    /**
     * The library hides its controls after this time; the stand-in's controls stay as the caller sets them.
     */
    public void setDismissControlTime(int dismissControlTime) {
    }

    /**
     * true keeps a portrait video in portrait when it goes fullscreen.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public boolean isAutoFullWithSize() {
        return autoFullWithSize;
    }

    /**
     * false: fullscreen leaves the screen orientation alone.
     */
    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
    }

    /**
     * Shows a copy of this player over the activity's content, going on from this one's place (this one
     * pauses), hides the status bar if asked and turns the activity to landscape. The action bar is left as
     * it is.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        fullPlayer = new StandardGSYVideoPlayer(activity);
        fullPlayer.setUpLazy(url, true, null, headers, titleTextView.getText().toString());
        fullPlayer.setLooping(looping);
        fullPlayer.setSeekOnStart(getCurrentPositionWhenPlaying());
        fullPlayer.getBackButton().setOnClickListener(v -> onBackFullscreen());
        fullPlayer.getFullscreenButton().setOnClickListener(v -> onBackFullscreen());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(fullPlayer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullPlayer.startPlayLogic();
        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        rotated = needOrientationUtils && !(autoFullWithSize && verticalVideo);
        if (rotated) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return fullPlayer;
    }

    /**
     * Closes the fullscreen copy, undoes what showing it changed and goes on here from its place.
     */
    public void onBackFullscreen() {
        if (fullPlayer == null) {
            return;
        }
        Activity activity = (Activity) fullPlayer.getContext();
        int position = fullPlayer.getCurrentPositionWhenPlaying();
        fullPlayer.release();
        ((ViewGroup) fullPlayer.getParent()).removeView(fullPlayer);
        fullPlayer = null;
        if (hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (rotated) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (state == CURRENT_STATE_PAUSE) {
            if (position > 0) {
                pausePosition = position;
            }
            onVideoResume(false);
        }
    }

    /**
     * Landscape shows the fullscreen copy, portrait closes it. (The library also turns the orientation
     * helper's sensor back on here; the stand-in's helper follows no sensor.)
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullPlayer == null) {
                startWindowFullscreen(activity, true, true);
            }
        } else if (fullPlayer != null) {
            onBackFullscreen();
        }
    }
}
