/*
 * Fills HomeFragment's six view fields from the inflated layout and clears them on unbind. The
 * constructor looks up each id in source and casts it to the field's type. unbind nulls the same
 * fields and drops the target, so it can run only once.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view is
    // of another type.
    target.home_recyclerview = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'home_recyclerview'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
    target.null_message = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'null_message'", RelativeLayout.class);
    target.button_reflash = Utils.findRequiredViewAsType(source, R.id.button_reflash, "field 'button_reflash'", Button.class);
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
    target.meiyoushuju = Utils.findRequiredViewAsType(source, R.id.meiyoushuju, "field 'meiyoushuju'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_recyclerview = null;
    target.pullRefreshLayout = null;
    target.null_message = null;
    target.button_reflash = null;
    target.edit_input = null;
    target.meiyoushuju = null;
  }
}
