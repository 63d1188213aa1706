/*
 * Binds the close and OK buttons and the two option rows of SexChoseDialog to their layout ids,
 * and sets all four fields back to null on unbind. The one-argument constructor looks them up in
 * the dialog window's decor view.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class SexChoseDialog_ViewBinding implements Unbinder {
    private SexChoseDialog target;

    @UiThread
    public SexChoseDialog_ViewBinding(SexChoseDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SexChoseDialog_ViewBinding(SexChoseDialog target, View source) {
        this.target = target;

        // A missing id or a view of another class throws immediately, with the field name in the
        // message.
        target.dialog_update_close = Utils.findRequiredViewAsType(source, R.id.dialog_update_close, "field 'dialog_update_close'", Button.class);
        target.dialog_update_ok = Utils.findRequiredViewAsType(source, R.id.dialog_update_ok, "field 'dialog_update_ok'", Button.class);
        target.dialog_man = Utils.findRequiredViewAsType(source, R.id.dialog_man, "field 'dialog_man'", LinearLayout.class);
        target.dialog_woman = Utils.findRequiredViewAsType(source, R.id.dialog_woman, "field 'dialog_woman'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SexChoseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once unbound the binding keeps no target, so calling unbind again throws.
        this.target = null;

        target.dialog_update_close = null;
        target.dialog_update_ok = null;
        target.dialog_man = null;
        target.dialog_woman = null;
    }
}
