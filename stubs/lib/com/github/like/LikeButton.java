// Stand-in for the LikeButton library's LikeButton (com.github.like), which no registry here serves:
// a heart drawn in code, red when liked and grey when not, that toggles on click and tells its listener.
package com.github.like;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {

    private static final int LIKED_COLOR = 0xFFFF2D55;
    private static final int UNLIKED_COLOR = 0xFFBBBBBB;

    private final ShapeDrawable heart;
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Path path = new Path();
        path.moveTo(50, 90);
        path.cubicTo(0, 55, 5, 5, 50, 28);
        path.cubicTo(95, 5, 100, 55, 50, 90);
        heart = new ShapeDrawable(new PathShape(path, 100, 100));
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        heart.setIntrinsicWidth(size);
        heart.setIntrinsicHeight(size);
        setImageDrawable(heart);
        setClickable(true);
        setLiked(false);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean status) {
        liked = status;
        heart.getPaint().setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        invalidate();
    }

    /**
     * A click (a tap or a call) flips the state first, so the listener reads the new state.
     */
    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
        return super.performClick();
    }
}
