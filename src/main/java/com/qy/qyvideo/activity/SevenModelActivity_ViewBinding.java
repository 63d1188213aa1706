/*
 * Fills the nine @BindView fields of SevenModelActivity from a view tree and clears them in
 * unbind. The one-argument constructor uses the window's decor view as the root;
 * findRequiredViewAsType fails with the quoted field name when an id is absent or its view is of
 * another type.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SevenModelActivity_ViewBinding implements Unbinder {
  private SevenModelActivity target;

  @UiThread
  public SevenModelActivity_ViewBinding(SevenModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SevenModelActivity_ViewBinding(SevenModelActivity target, View source) {
    // target is stored first so unbind can later tell a live binding from a cleared one.
    this.target = target;

    target.model_name = Utils.findRequiredViewAsType(source, R.id.model_name, "field 'model_name'", TextView.class);
    target.model_sign = Utils.findRequiredViewAsType(source, R.id.model_sign, "field 'model_sign'", TextView.class);
    target.image_layout_bg = Utils.findRequiredViewAsType(source, R.id.image_layout_bg, "field 'image_layout_bg'", RelativeLayout.class);
    target.seven_model_child_recycle = Utils.findRequiredViewAsType(source, R.id.seven_model_child_recycle, "field 'seven_model_child_recycle'", RecyclerView.class);
    target.seven_model_child_text_recycle = Utils.findRequiredViewAsType(source, R.id.seven_model_child_text_recycle, "field 'seven_model_child_text_recycle'", RecyclerView.class);
    target.model_top_image = Utils.findRequiredViewAsType(source, R.id.model_top_image, "field 'model_top_image'", ImageView.class);
    // model_pull is cast to SmartRefreshLayout, so the layout must declare that view with this
    // class or a subclass.
    target.model_pull = Utils.findRequiredViewAsType(source, R.id.model_pull, "field 'model_pull'", SmartRefreshLayout.class);
    target.no_data_image = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'no_data_image'", ImageView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SevenModelActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.model_name = null;
    target.model_sign = null;
    target.image_layout_bg = null;
    target.seven_model_child_recycle = null;
    target.seven_model_child_text_recycle = null;
    target.model_top_image = null;
    target.model_pull = null;
    target.no_data_image = null;
    target.image_back = null;
  }
}
