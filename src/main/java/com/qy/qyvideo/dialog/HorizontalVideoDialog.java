/*
 * Plays a video full screen in a borderless, transparent dialog, looping and starting at a given
 * position. onCreate sets up the window. onStart finds the player, sets the seek position and
 * title, wires the back button, starts playback and calls resolveByClick on an OrientationUtils
 * bound to the activity; onStop releases both. The back button reports the current position to the
 * OnClick callback and asks the activity for portrait when the player is paused or playing, then
 * dismisses; in any other state it only dismisses.
 */
package com.qy.qyvideo.dialog;

import static com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PAUSE;
import static com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.qy.qyvideo.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 横屏播放视频的Dialog
 */
public class HorizontalVideoDialog extends Dialog {
    private static final String TAG = "HorizontalVideoDialog";
    /**
     * Cast to Activity in onStart and when the back button is pressed.
     */
    private Context context;
    private String url;
    private String videoDoc;
    private OnClick onClick;

    private StandardGSYVideoPlayer videoPlayer;
    protected OrientationUtils orientationUtils;
    /**
     * Passed to setSeekOnStart so playback resumes from here.
     */
    private int mCurrentPosition;


    /**
     * context must be an Activity, because it is cast for orientation changes. mCurrentPosition is
     * the resume position, and videoDoc is passed to the player as its title.
     */
    public HorizontalVideoDialog(Context context, String url, String videoDoc, int mCurrentPosition) {
        super(context);
        this.mCurrentPosition = mCurrentPosition;
        this.context = context;
        this.videoDoc = videoDoc;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video);
        initmain();
    }

    private void initmain() {
        // FLAG_FULLSCREEN hides the status bar while the dialog is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置弹窗的布局，通知Dialog 显示 全屏！
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setonClick(OnClick onClick) {
        this.onClick = onClick;
    }


    @Override
    protected void onStart() {
        super.onStart();
        videoPlayer = findViewById(R.id.detail_player);
        videoPlayer.setLooping(true);
        Log.d(TAG, "onStart: " + mCurrentPosition);
        // Must be set before startPlayLogic below, which begins playback from this position.
        videoPlayer.setSeekOnStart(mCurrentPosition);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        // setUpLazy stores the url without starting playback, and startPlayLogic below does the
        // start; true asks the player to cache while playing, and videoDoc becomes the title.
        videoPlayer.setUpLazy(url, true, null, null, videoDoc);
        videoPlayer.getBackButton().setOnClickListener(v -> {
            // The position is read before dismiss so the callback gets where playback stood; the
            // int from getCurrentPositionWhenPlaying is widened to long and boxed to Long for
            // closeClick.
            if (videoPlayer.getCurrentState() == CURRENT_STATE_PAUSE) {
                onClick.closeClick((long) videoPlayer.getCurrentPositionWhenPlaying());
                ((Activity) context).setRequestedOrientation
                        (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (videoPlayer.getCurrentState() == CURRENT_STATE_PLAYING) {
                onClick.closeClick((long) videoPlayer.getCurrentPositionWhenPlaying());
                ((Activity) context).setRequestedOrientation
                        (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Runs in every state, including when neither branch matched; dismissing leads to
            // onStop, which releases the player.
            dismiss();
        });
        videoPlayer.startPlayLogic();
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils((Activity) context, videoPlayer);
        //初始化不打开外部的旋转
        videoPlayer.setNeedOrientationUtils(false);
        //切换屏幕方向
        orientationUtils.resolveByClick();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // The player is paused when the dialog is dismissed, before the listener runs; the player
        // is only created in onStart, so nothing touches it when the listener is set.
        super.setOnDismissListener(dialog -> {
            videoPlayer.onVideoPause();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing releases the player and stops the orientation helper; onStart sets both up
        // again when the dialog is shown again.
        videoPlayer.release();
        orientationUtils.releaseListener();
    }

    public interface OnClick {
        /**
         * Receives the playback position at the moment the back button was pressed.
         */
        void closeClick(Long mCurrentPosition);
    }
}
