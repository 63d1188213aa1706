/*
 * Binds the cancel and commit buttons and the message text of LikeIOSDialog from its layout, and
 * clears them on unbind. Without a source view, the dialog window's decor view is searched.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class LikeIOSDialog_ViewBinding implements Unbinder {
    private LikeIOSDialog target;

    @UiThread
    public LikeIOSDialog_ViewBinding(LikeIOSDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LikeIOSDialog_ViewBinding(LikeIOSDialog target, View source) {
        this.target = target;

        // Each lookup fails at once with an exception naming the field if the id is absent or
        // belongs to another view type.
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    public void unbind() {
        LikeIOSDialog target = this.target;
        // A binding is single use: after the first unbind the target is gone, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_cancel = null;
        target.btn_commit = null;
        target.tv_content = null;
    }
}
