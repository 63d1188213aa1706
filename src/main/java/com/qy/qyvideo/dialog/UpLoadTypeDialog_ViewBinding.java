/*
 * Butter Knife view binding for UpLoadTypeDialog: it finds the title text, the title image and the
 * list by id and assigns them to the dialog's fields. The one-argument constructor searches the
 * dialog window's decor view. unbind nulls those fields and its own target.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class UpLoadTypeDialog_ViewBinding implements Unbinder {
  private UpLoadTypeDialog target;

  public UpLoadTypeDialog_ViewBinding(UpLoadTypeDialog target) {
    // Uses the window's decor view as the root, so the dialog content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public UpLoadTypeDialog_ViewBinding(UpLoadTypeDialog target, View source) {
    this.target = target;

    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.dialog_upload_type = Utils.findRequiredViewAsType(source, R.id.dialog_upload_type, "field 'dialog_upload_type'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpLoadTypeDialog target = this.target;
    // Guards against a second unbind, which would otherwise run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_message = null;
    target.title_image = null;
    target.dialog_upload_type = null;
  }
}
