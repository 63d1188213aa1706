/*
 * Binds MineCollectionFragment's recycler view and pull layout from source and sets both back to
 * null on unbind, after which the fragment's reply callback sees pull_layout as null and returns.
 * A missing or mistyped view makes findRequiredViewAsType throw; a second unbind throws
 * IllegalStateException.
 */
package com.qy.qyvideo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 收藏列表
 */
public class MineCollectionFragment_ViewBinding implements Unbinder {
  private MineCollectionFragment target;

  public MineCollectionFragment_ViewBinding(MineCollectionFragment target, View source) {
    this.target = target;

    target.fragment_mine_works_recyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_mine_works_recyclerview, "field 'fragment_mine_works_recyclerview'", RecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_mine_works_recyclerview = null;
    target.pull_layout = null;
  }
}
