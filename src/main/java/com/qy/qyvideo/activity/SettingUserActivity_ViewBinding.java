/*
 * Fills the three @BindView fields of SettingUserActivity from a view tree, by default the
 * window's decor view, failing with the quoted field name if an id is missing or of another type,
 * and nulls them again in unbind.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class SettingUserActivity_ViewBinding implements Unbinder {
  private SettingUserActivity target;

  @UiThread
  public SettingUserActivity_ViewBinding(SettingUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingUserActivity_ViewBinding(SettingUserActivity target, View source) {
    this.target = target;

    target.setting_user_RecyclerView = Utils.findRequiredViewAsType(source, R.id.setting_user_RecyclerView, "field 'setting_user_RecyclerView'", RecyclerView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingUserActivity target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_user_RecyclerView = null;
    target.title_message = null;
    target.title_image = null;
  }
}
