/*
 * Butter Knife view binding for UpDateUserDialog: it looks up the dialog's four views by id and
 * writes them into its package-private fields, and later clears them again. The one-argument
 * constructor searches the dialog window's decor view. unbind drops both its own target reference
 * and the dialog's field references, and may run only once.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class UpDateUserDialog_ViewBinding implements Unbinder {
  private UpDateUserDialog target;

  public UpDateUserDialog_ViewBinding(UpDateUserDialog target) {
    // The decor view is the search root, so the dialog's content must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public UpDateUserDialog_ViewBinding(UpDateUserDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change surfaces here rather than as a later null.
    target.dialog_update_close = Utils.findRequiredViewAsType(source, R.id.dialog_update_close, "field 'dialog_update_close'", Button.class);
    target.dialog_update_ok = Utils.findRequiredViewAsType(source, R.id.dialog_update_ok, "field 'dialog_update_ok'", Button.class);
    target.dialog_update_message = Utils.findRequiredViewAsType(source, R.id.dialog_update_message, "field 'dialog_update_message'", EditText.class);
    target.dialog_update_title = Utils.findRequiredViewAsType(source, R.id.dialog_update_title, "field 'dialog_update_title'", TextView.class);
  }

  @Override
  public void unbind() {
    UpDateUserDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_update_close = null;
    target.dialog_update_ok = null;
    target.dialog_update_message = null;
    target.dialog_update_title = null;
  }
}
