/*
 * Binds six views of the channel screen by id to the fragment's fields when constructed, and
 * clears them all in unbind. Each lookup must find a view of the stated class, and unbind may run
 * only once because a second call throws. After clearing, the fragment's null checks in its
 * callbacks and lifecycle methods make late replies and pauses skip the views.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class ChannelNewFragment_ViewBinding implements Unbinder {
  private ChannelNewFragment target;

  public ChannelNewFragment_ViewBinding(ChannelNewFragment target, View source) {
    this.target = target;

    target.channel_banner = Utils.findRequiredViewAsType(source, R.id.channel_banner, "field 'channel_banner'", BannerViewPager.class);
    target.channel_new_recycler = Utils.findRequiredViewAsType(source, R.id.channel_new_recycler, "field 'channel_new_recycler'", RecyclerView.class);
    target.channel_new_pull = Utils.findRequiredViewAsType(source, R.id.channel_new_pull, "field 'channel_new_pull'", SmartRefreshLayout.class);
    target.seven_model_top_recycle = Utils.findRequiredViewAsType(source, R.id.seven_model_top_recycle, "field 'seven_model_top_recycle'", RecyclerView.class);
    target.no_data_image = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'no_data_image'", ImageView.class);
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat call stops at the check above.
    this.target = null;

    target.channel_banner = null;
    target.channel_new_recycler = null;
    target.channel_new_pull = null;
    target.seven_model_top_recycle = null;
    target.no_data_image = null;
    target.edit_input = null;
  }
}
