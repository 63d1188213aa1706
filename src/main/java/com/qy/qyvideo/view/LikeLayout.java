/*
 * Sends every touch on this frame through one GestureDetector. A single tap calls the pause
 * listener. A long press adds a heart ImageView at the press point, animates it, and calls the
 * like listener. Hearts are temporary children of this layout: each is removed when its animation
 * ends, or all at once by onPause. Either listener may be null, and the gestures still run.
 */
package com.qy.qyvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qy.qyvideo.R;

/**
 * 视频上层的触摸层：单击暂停/播放，长按点赞并在按下处飘出一颗心
 */
public class LikeLayout extends FrameLayout {
    /**
     * Optional; a tap with no listener set is still consumed.
     */
    private OnPauseListener onPauseListener;
    private OnLikeListener onLikeListener;
    private GestureDetector gestureDetector;

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnLikeListener {
        void onLike();
    }

    public LikeLayout(Context context) {
        this(context, null);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector is built before any listener is set; the callbacks read the fields at
        // gesture time, so listeners set later still fire.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event is what lets the later tap and long press arrive here.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The heart is shown even when no like listener is set.
                showHeart(e.getX(), e.getY());
                if (onLikeListener != null) {
                    onLikeListener.onLike();
                }
            }
        });
    }

    public void setOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector; because onDown returns true, this layout keeps the
        // whole gesture.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 心形从按下处向上飘并淡出，结束后移除
     */
    private void showHeart(float x, float y) {
        // An 80 dp square; at density 3.0 it is 240 px, and shifting by half (120 px) centres it
        // on the touch point.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.heart_on);
        heart.setX(x - size / 2f);
        heart.setY(y - size / 2f);
        addView(heart, new LayoutParams(size, size));
        // Rises two heart sizes (480 px at density 3.0) while fading to transparent over 800 ms,
        // then removes itself.
        heart.animate()
                .translationYBy(-2 * size)
                .alpha(0f)
                .setDuration(800)
                .withEndAction(() -> removeView(heart))
                .start();
    }

    /**
     * 停止正在飘的心形并移除
     */
    public void onPause() {
        // Animations are cancelled before the views are removed; removeAllViews drops every child,
        // not only hearts.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}
