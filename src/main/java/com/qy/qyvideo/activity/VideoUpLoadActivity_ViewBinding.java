/*
 * Assigns each view field of VideoUpLoadActivity from a root view by its id and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, so it can run
 * only once the activity's layout is set. findRequiredViewAsType throws if an id has no view or
 * the view has another type. After unbind the fields are null and a second unbind throws.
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

public class VideoUpLoadActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private VideoUpLoadActivity target;

  public VideoUpLoadActivity_ViewBinding(VideoUpLoadActivity target) {
    // The decor view holds the whole window, so every id in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup names its field in the description, so a missing or mistyped view reports which
   * field failed.
   */
  public VideoUpLoadActivity_ViewBinding(VideoUpLoadActivity target, View source) {
    this.target = target;

    target.edit_message = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'edit_message'", EditText.class);
    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
    target.text_title_number = Utils.findRequiredViewAsType(source, R.id.text_title_number, "field 'text_title_number'", TextView.class);
    target.text_message_number = Utils.findRequiredViewAsType(source, R.id.text_message_number, "field 'text_message_number'", TextView.class);
    target.video_cover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'video_cover'", ImageView.class);
    target.change_cover = Utils.findRequiredViewAsType(source, R.id.change_cover, "field 'change_cover'", TextView.class);
    target.change_image = Utils.findRequiredViewAsType(source, R.id.change_image, "field 'change_image'", RelativeLayout.class);
    target.upload_video_layout = Utils.findRequiredViewAsType(source, R.id.upload_video_layout, "field 'upload_video_layout'", RelativeLayout.class);
    target.save_to_phone = Utils.findRequiredViewAsType(source, R.id.save_to_phone, "field 'save_to_phone'", RelativeLayout.class);
    target.spinner_get_group = Utils.findRequiredViewAsType(source, R.id.spinner_get_group, "field 'spinner_get_group'", TextView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.radio_open = Utils.findRequiredViewAsType(source, R.id.radio_open, "field 'radio_open'", RadioButton.class);
    target.radio_private = Utils.findRequiredViewAsType(source, R.id.radio_private, "field 'radio_private'", RadioButton.class);
  }

  @Override
  public void unbind() {
    VideoUpLoadActivity target = this.target;
    // A second call finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the activity.
    this.target = null;

    // Each field is set to null, so the activity keeps no views after unbinding.
    target.edit_message = null;
    target.edit_title = null;
    target.text_title_number = null;
    target.text_message_number = null;
    target.video_cover = null;
    target.change_cover = null;
    target.change_image = null;
    target.upload_video_layout = null;
    target.save_to_phone = null;
    target.spinner_get_group = null;
    target.title_message = null;
    target.title_image = null;
    target.radio_open = null;
    target.radio_private = null;
  }
}
