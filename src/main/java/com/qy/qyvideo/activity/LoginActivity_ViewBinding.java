/*
 * Connects LoginActivity's @BindView fields to views in its layout and later detaches them.
 * Construction looks up each id under the given root and assigns it, and fails if an id is missing
 * or has the wrong type; unbind drops the activity reference and then clears every field.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or not of the requested class, and the quoted text
    // names the failing field in the error.
    target.button_login = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'button_login'", Button.class);
    target.button_getsms = Utils.findRequiredViewAsType(source, R.id.button_getsms, "field 'button_getsms'", Button.class);
    target.edit_phone_number = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'edit_phone_number'", EditText.class);
    target.edit_sms_number = Utils.findRequiredViewAsType(source, R.id.edit_sms_number, "field 'edit_sms_number'", EditText.class);
    target.psd_login = Utils.findRequiredViewAsType(source, R.id.psd_login, "field 'psd_login'", TextView.class);
    target.login_dialog_xieyi = Utils.findRequiredViewAsType(source, R.id.login_dialog_xieyi, "field 'login_dialog_xieyi'", TextView.class);
    target.login_dialog_yinsi = Utils.findRequiredViewAsType(source, R.id.login_dialog_yinsi, "field 'login_dialog_yinsi'", TextView.class);
    target.agree_layout = Utils.findRequiredViewAsType(source, R.id.agree_layout, "field 'agree_layout'", LinearLayout.class);
    target.radio_is_agree = Utils.findRequiredViewAsType(source, R.id.radio_is_agree, "field 'radio_is_agree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.button_login = null;
    target.button_getsms = null;
    target.edit_phone_number = null;
    target.edit_sms_number = null;
    target.psd_login = null;
    target.login_dialog_xieyi = null;
    target.login_dialog_yinsi = null;
    target.agree_layout = null;
    target.radio_is_agree = null;
  }
}
