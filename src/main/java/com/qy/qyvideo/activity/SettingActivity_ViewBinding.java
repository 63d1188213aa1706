/*
 * Fills SettingActivity's five @BindView fields from a view tree and clears them again. The
 * one-argument constructor searches the window's decor view; findRequiredViewAsType finds each id,
 * casts it to the field's type and uses the quoted field name in its error if the view is absent.
 * The included rows that SettingActivity looks up itself are not bound here.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.setting_RecyclerView_1 = Utils.findRequiredViewAsType(source, R.id.setting_RecyclerView_1, "field 'setting_RecyclerView_1'", RecyclerView.class);
    target.setting_RecyclerView_2 = Utils.findRequiredViewAsType(source, R.id.setting_RecyclerView_2, "field 'setting_RecyclerView_2'", RecyclerView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.button_exit = Utils.findRequiredViewAsType(source, R.id.button_exit, "field 'button_exit'", Button.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_RecyclerView_1 = null;
    target.setting_RecyclerView_2 = null;
    target.title_message = null;
    target.title_image = null;
    target.button_exit = null;
  }
}
