/*
 * Binds the four views ChannelChildActivity reads (its list, title image, title text and
 * pull-to-refresh layout) to that activity's fields, and sets them back to null on unbind. A
 * binding keeps its target until unbind, which can run only once.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChannelChildActivity_ViewBinding implements Unbinder {
  private ChannelChildActivity target;

  /**
   * With no source given, the views are looked up under the activity window's decor view, so the
   * content view must be set before this runs.
   */
  public ChannelChildActivity_ViewBinding(ChannelChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChannelChildActivity_ViewBinding(ChannelChildActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is not found or the view
    // has a different type.
    target.channel_child_item_recyclerview = Utils.findRequiredViewAsType(source, R.id.channel_child_item, "field 'channel_child_item_recyclerview'", RecyclerView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.channel_child_pull = Utils.findRequiredViewAsType(source, R.id.channel_child_pull, "field 'channel_child_pull'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChannelChildActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channel_child_item_recyclerview = null;
    target.title_image = null;
    target.title_message = null;
    target.channel_child_pull = null;
  }
}
