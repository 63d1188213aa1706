/*
 * Binds PictureActivity's view fields to the views found by id under a root view, and clears them
 * again. The constructor fills every field at once; unbind sets them all back to null. unbind
 * works only once, since a second call throws.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.zhpan.bannerview.BannerViewPager;

public class PictureActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as released.
   */
  private PictureActivity target;

  public PictureActivity_ViewBinding(PictureActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the content layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(PictureActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has another type; the
    // quoted field text is used only in that error message.
    target.picture_title = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'picture_title'", TextView.class);
    target.picture_author = Utils.findRequiredViewAsType(source, R.id.picture_author, "field 'picture_author'", TextView.class);
    target.picture_context = Utils.findRequiredViewAsType(source, R.id.picture_context, "field 'picture_context'", TextView.class);
    target.picture_banner = Utils.findRequiredViewAsType(source, R.id.picture_banner, "field 'picture_banner'", BannerViewPager.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);
    target.commit_recycler = Utils.findRequiredViewAsType(source, R.id.commit_recycler, "field 'commit_recycler'", RecyclerView.class);
    target.all_comment = Utils.findRequiredViewAsType(source, R.id.all_comment, "field 'all_comment'", RelativeLayout.class);
    target.hot_line = Utils.findRequiredViewAsType(source, R.id.hot_line, "field 'hot_line'", TextView.class);
    target.text_hot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'text_hot'", TextView.class);
    target.real_line = Utils.findRequiredViewAsType(source, R.id.real_line, "field 'real_line'", TextView.class);
    target.text_real = Utils.findRequiredViewAsType(source, R.id.text_real, "field 'text_real'", TextView.class);
    target.real = Utils.findRequiredViewAsType(source, R.id.real, "field 'real'", LinearLayout.class);
    target.hot = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hot'", LinearLayout.class);
    target.delete_btn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'delete_btn'", ImageView.class);
    // touch_view is looked up as a plain View, so no type check applies to it.
    target.touch_view = Utils.findRequiredView(source, R.id.touch_view, "field 'touch_view'");
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.picture_title = null;
    target.picture_author = null;
    target.picture_context = null;
    target.picture_banner = null;
    target.image_back = null;
    target.image_share = null;
    target.commit_recycler = null;
    target.all_comment = null;
    target.hot_line = null;
    target.text_hot = null;
    target.real_line = null;
    target.text_real = null;
    target.real = null;
    target.hot = null;
    target.delete_btn = null;
    target.touch_view = null;
  }
}
