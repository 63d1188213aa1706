/*
 * ButterKnife binding for ChoicePictureOrVideoDialog. The one-argument constructor searches the
 * dialog's decor view and assigns the three TextViews to the dialog's fields. unbind nulls the
 * fields and the target, so the binding can be undone only once.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class ChoicePictureOrVideoDialog_ViewBinding implements Unbinder {
  private ChoicePictureOrVideoDialog target;

  @UiThread
  public ChoicePictureOrVideoDialog_ViewBinding(ChoicePictureOrVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoicePictureOrVideoDialog_ViewBinding(ChoicePictureOrVideoDialog target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or the view found is not a TextView, so the
    // layout must hold all three.
    target.dialog_picture = Utils.findRequiredViewAsType(source, R.id.dialog_picture, "field 'dialog_picture'", TextView.class);
    target.dialog_video = Utils.findRequiredViewAsType(source, R.id.dialog_video, "field 'dialog_video'", TextView.class);
    target.dialog_close = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'dialog_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicePictureOrVideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind meets null above and throws instead of clearing
    // again.
    this.target = null;

    target.dialog_picture = null;
    target.dialog_video = null;
    target.dialog_close = null;
  }
}
