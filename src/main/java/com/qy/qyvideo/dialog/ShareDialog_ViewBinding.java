/*
 * Links ShareDialog's single RecyclerView field to its layout id and clears it on unbind,
 * searching the dialog window's decor view when no source view is given.
 */
package com.qy.qyvideo.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        // Throws at once if dialog_share is missing or is not a RecyclerView.
        target.dialog_share = Utils.findRequiredViewAsType(source, R.id.dialog_share, "field 'dialog_share'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialog_share = null;
    }
}
