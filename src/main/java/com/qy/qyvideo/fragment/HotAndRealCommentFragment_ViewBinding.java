/*
 * Binds HotAndRealCommentFragment's comment list and all-comments layout by id from the inflated
 * view, failing if either is missing or of another type, and nulls both on unbind.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class HotAndRealCommentFragment_ViewBinding implements Unbinder {
  private HotAndRealCommentFragment target;

  public HotAndRealCommentFragment_ViewBinding(HotAndRealCommentFragment target, View source) {
    this.target = target;

    target.hot_real_recycler = Utils.findRequiredViewAsType(source, R.id.hot_real_recycler, "field 'hot_real_recycler'", RecyclerView.class);
    target.all_comment = Utils.findRequiredViewAsType(source, R.id.all_comment, "field 'all_comment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HotAndRealCommentFragment target = this.target;
    // Only one unbind is allowed; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hot_real_recycler = null;
    target.all_comment = null;
  }
}
