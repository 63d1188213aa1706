/*
 * Binds the pager, the two tab layouts and the title image and text of FollowAndFansActivity to
 * its fields, and sets them back to null on unbind. A binding keeps its target until unbind, which
 * can run only once.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class FollowAndFansActivity_ViewBinding implements Unbinder {
  private FollowAndFansActivity target;

  /**
   * With no source given, the views are looked up under the activity window's decor view, so the
   * content view must be set first.
   */
  public FollowAndFansActivity_ViewBinding(FollowAndFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowAndFansActivity_ViewBinding(FollowAndFansActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is not found or the view
    // has another type.
    target.follow_fans_viewpager = Utils.findRequiredViewAsType(source, R.id.follow_fans_viewpager, "field 'follow_fans_viewpager'", ViewPager.class);
    target.follow_onclick = Utils.findRequiredViewAsType(source, R.id.follow_onclick, "field 'follow_onclick'", LinearLayout.class);
    target.fans_onclick = Utils.findRequiredViewAsType(source, R.id.fans_onclick, "field 'fans_onclick'", LinearLayout.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowAndFansActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.follow_fans_viewpager = null;
    target.follow_onclick = null;
    target.fans_onclick = null;
    target.title_image = null;
    target.title_message = null;
  }
}
