/*
 * Binds SearchActivity's four view fields with ButterKnife. The constructor looks up each view by
 * id in source, by default the window's decor view, and stores it in the target's fields. The
 * lookup fails if a view is absent or of the wrong type. unbind nulls those fields and drops the
 * target.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltedor.searchmlist.SearchLayout;
import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // A one-argument constructor that searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", SearchLayout.class);
    target.search_item_recycler = Utils.findRequiredViewAsType(source, R.id.search_item_recycler, "field 'search_item_recycler'", RecyclerView.class);
    target.search_pull = Utils.findRequiredViewAsType(source, R.id.search_pull, "field 'search_pull'", SmartRefreshLayout.class);
    target.no_data_image = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'no_data_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target was set to null by an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_layout = null;
    target.search_item_recycler = null;
    target.search_pull = null;
    target.no_data_image = null;
  }
}
