/*
 * Binds the four view fields of MineNiceActivity to their layout views by id, and nulls them
 * again. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set. The two-argument constructor accepts any root. unbind clears the
 * stored target first, so calling it a second time throws instead of clearing twice.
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

public class MineNiceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings have been cleared.
   */
  private MineNiceActivity target;

  public MineNiceActivity_ViewBinding(MineNiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineNiceActivity_ViewBinding(MineNiceActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's type, and the quoted text names the field when a lookup
    // fails.
    target.mine_nice_recyclerview = Utils.findRequiredViewAsType(source, R.id.mine_nice_recyclerview, "field 'mine_nice_recyclerview'", RecyclerView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.mine_nice_list_pull = Utils.findRequiredViewAsType(source, R.id.mine_nice_list_pull, "field 'mine_nice_list_pull'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineNiceActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_nice_recyclerview = null;
    target.title_message = null;
    target.title_image = null;
    target.mine_nice_list_pull = null;
  }
}
