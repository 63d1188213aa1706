/*
 * Finds the fragment's two views by id in the given root view and assigns them to its fields, and
 * clears them in unbind, which may run only once.
 */
package com.qy.qyvideo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // names the quoted field in its message.
    target.channel_recyclerview = Utils.findRequiredViewAsType(source, R.id.channel_recyclerview, "field 'channel_recyclerview'", RecyclerView.class);
    target.channel_SmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.channel_SmartRefreshLayout, "field 'channel_SmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChannelFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channel_recyclerview = null;
    target.channel_SmartRefreshLayout = null;
  }
}
