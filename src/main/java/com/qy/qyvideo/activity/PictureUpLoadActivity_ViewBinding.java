/*
 * Binds the activity's views by id. The constructors look up each required view under a root view,
 * by default the window's decor view, and assign it to the matching field; unbind clears those
 * fields again.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Holds the activity only from construction until unbind, when target is set to null.
 */
public class PictureUpLoadActivity_ViewBinding implements Unbinder {
  private PictureUpLoadActivity target;

  public PictureUpLoadActivity_ViewBinding(PictureUpLoadActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PictureUpLoadActivity_ViewBinding(PictureUpLoadActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the
    // message names the field. The layout id upload_pictrue feeds the field upload_picture.
    target.upload_picture = Utils.findRequiredViewAsType(source, R.id.upload_pictrue, "field 'upload_picture'", TextView.class);
    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
    target.text_title_number = Utils.findRequiredViewAsType(source, R.id.text_title_number, "field 'text_title_number'", TextView.class);
    target.spinner_get_group = Utils.findRequiredViewAsType(source, R.id.spinner_get_group, "field 'spinner_get_group'", TextView.class);
    target.text_message_number = Utils.findRequiredViewAsType(source, R.id.text_message_number, "field 'text_message_number'", TextView.class);
    target.edit_message = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'edit_message'", EditText.class);
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerViewPager.class);
    target.upload_picture_layout = Utils.findRequiredViewAsType(source, R.id.upload_picture_layout, "field 'upload_picture_layout'", RelativeLayout.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.delete_image = Utils.findRequiredViewAsType(source, R.id.delete_image, "field 'delete_image'", ImageView.class);
    target.radio_open = Utils.findRequiredViewAsType(source, R.id.radio_open, "field 'radio_open'", RadioButton.class);
    target.radio_private = Utils.findRequiredViewAsType(source, R.id.radio_private, "field 'radio_private'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PictureUpLoadActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.upload_picture = null;
    target.edit_title = null;
    target.text_title_number = null;
    target.spinner_get_group = null;
    target.text_message_number = null;
    target.edit_message = null;
    target.banner_view = null;
    target.upload_picture_layout = null;
    target.title_image = null;
    target.title_message = null;
    target.delete_image = null;
    target.radio_open = null;
    target.radio_private = null;
  }
}
