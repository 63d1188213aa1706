/*
 * ButterKnife binding for AppUpDateDialog. The one-argument constructor searches the dialog's
 * decor view and assigns the two buttons to the dialog's fields. unbind nulls those fields and the
 * target, so the binding can be undone only once.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class AppUpDateDialog_ViewBinding implements Unbinder {
  private AppUpDateDialog target;

  @UiThread
  public AppUpDateDialog_ViewBinding(AppUpDateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpDateDialog_ViewBinding(AppUpDateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id or the view is not a
    // Button.
    target.button_update_now = Utils.findRequiredViewAsType(source, R.id.button_update_now, "field 'button_update_now'", Button.class);
    target.button_close = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'button_close'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpDateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind finds null and throws above.
    this.target = null;

    target.button_update_now = null;
    target.button_close = null;
  }
}
