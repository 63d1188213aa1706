/*
 * Fills the two view fields of EditCommentDialog by looking up their ids in a view tree, and
 * clears them again on unbind. The one-argument constructor uses the dialog window's decor view as
 * that tree.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class EditCommentDialog_ViewBinding implements Unbinder {
    private EditCommentDialog target;

    @UiThread
    public EditCommentDialog_ViewBinding(EditCommentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCommentDialog_ViewBinding(EditCommentDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.edit_send_comment = Utils.findRequiredViewAsType(source, R.id.edit_send_comment, "field 'edit_send_comment'", EditText.class);
        target.button_send_comment = Utils.findRequiredViewAsType(source, R.id.button_send_comment, "field 'button_send_comment'", Button.class);
    }

    @Override
    public void unbind() {
        EditCommentDialog target = this.target;
        // unbind can run only once per binding; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_send_comment = null;
        target.button_send_comment = null;
    }
}
