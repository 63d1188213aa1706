/*
 * Butter Knife view binding for UserAgreeDialog: it finds the agreement text view and the two
 * buttons by id and assigns them to the dialog's fields. The one-argument constructor searches the
 * dialog window's decor view. unbind clears those fields and its target, and may be called only
 * once.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class UserAgreeDialog_ViewBinding implements Unbinder {
  private UserAgreeDialog target;

  public UserAgreeDialog_ViewBinding(UserAgreeDialog target) {
    // The decor view is the lookup root, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreeDialog_ViewBinding(UserAgreeDialog target, View source) {
    this.target = target;

    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    target.close_btn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'close_btn'", Button.class);
    target.agree_btn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agree_btn'", Button.class);
  }

  @Override
  public void unbind() {
    UserAgreeDialog target = this.target;
    // A repeated unbind throws, marking the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xieyi = null;
    target.close_btn = null;
    target.agree_btn = null;
  }
}
