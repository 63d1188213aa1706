package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineWorkFragment_ViewBinding implements Unbinder {
  private MineWorkFragment target;

  public MineWorkFragment_ViewBinding(MineWorkFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class.
    target.fragment_mine_works_recyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_mine_works_recyclerview, "field 'fragment_mine_works_recyclerview'", RecyclerView.class);
    target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", SmartRefreshLayout.class);
    target.null_work = Utils.findRequiredViewAsType(source, R.id.null_work, "field 'null_work'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineWorkFragment target = this.target;
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_mine_works_recyclerview = null;
    // MineWorkFragment's reply callback checks this field for null to drop replies that arrive
    // after unbinding.
    target.pull_layout = null;
    target.null_work = null;
  }
}
