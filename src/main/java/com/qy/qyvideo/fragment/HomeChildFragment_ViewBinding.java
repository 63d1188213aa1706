/*
 * Binds the seven views HomeChildFragment uses (banner, thumbnail strip, video grid, pull layout,
 * no-data image, change button and scroll view) from the inflated layout by id into its fields,
 * and nulls them all on unbind.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class HomeChildFragment_ViewBinding implements Unbinder {
  private HomeChildFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout lacking any
   * of these views fails here instead of at first use.
   */
  public HomeChildFragment_ViewBinding(HomeChildFragment target, View source) {
    this.target = target;

    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerViewPager.class);
    target.little_image_recycler = Utils.findRequiredViewAsType(source, R.id.little_image_recycler, "field 'little_image_recycler'", RecyclerView.class);
    target.bottom_video_layout = Utils.findRequiredViewAsType(source, R.id.bottom_video_layout, "field 'bottom_video_layout'", RecyclerView.class);
    target.home_new_pull = Utils.findRequiredViewAsType(source, R.id.home_new_pull, "field 'home_new_pull'", SmartRefreshLayout.class);
    target.no_data_image = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'no_data_image'", ImageView.class);
    target.change_banner = Utils.findRequiredViewAsType(source, R.id.change_banner, "field 'change_banner'", RelativeLayout.class);
    target.child_scroll = Utils.findRequiredViewAsType(source, R.id.child_scroll, "field 'child_scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    HomeChildFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks on banner_view and home_new_pull drop late network
    // replies and skip the banner loop calls.
    target.banner_view = null;
    target.little_image_recycler = null;
    target.bottom_video_layout = null;
    target.home_new_pull = null;
    target.no_data_image = null;
    target.change_banner = null;
    target.child_scroll = null;
  }
}
