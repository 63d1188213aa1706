/*
 * Binds the two views a FansFragment reads, a list and its pull-to-refresh layout, from an
 * inflated layout into that fragment's fields by id, and clears them again on unbind.
 */
package com.qy.qyvideo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  public FansFragment_ViewBinding(FansFragment target, View source) {
    this.target = target;

    target.follow_fans_recyclerview = Utils.findRequiredViewAsType(source, R.id.follow_fans_recyclerview, "field 'follow_fans_recyclerview'", RecyclerView.class);
    target.follow_fans_pull = Utils.findRequiredViewAsType(source, R.id.follow_fans_pull, "field 'follow_fans_pull'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FansFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.follow_fans_recyclerview = null;
    target.follow_fans_pull = null;
  }
}
