/*
 * Fills UpDateInfoActivity's update button field from the view with id button_update_userinfo and
 * sets it back to null on unbind. The one-argument constructor searches the window's decor view,
 * so the content layout must be set first.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class UpDateInfoActivity_ViewBinding implements Unbinder {
    private UpDateInfoActivity target;

    public UpDateInfoActivity_ViewBinding(UpDateInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpDateInfoActivity_ViewBinding(UpDateInfoActivity target, View source) {
        this.target = target;

        target.button_update_userinfo = Utils.findRequiredViewAsType(source, R.id.button_update_userinfo, "field 'button_update_userinfo'", Button.class);
    }

    @Override
    public void unbind() {
        UpDateInfoActivity target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button_update_userinfo = null;
    }
}
