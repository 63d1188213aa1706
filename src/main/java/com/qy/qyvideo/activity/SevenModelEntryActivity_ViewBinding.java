/*
 * Connects each view field of SevenModelEntryActivity to its view in the layout and clears those
 * fields again. The constructor looks up every id under the given root, failing if one is absent
 * or of the wrong type, and unbind sets each field back to null. The target is held only between
 * these two steps.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltedor.searchmlist.FlowLayout;
import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SevenModelEntryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a second unbind can be detected.
   */
  private SevenModelEntryActivity target;

  public SevenModelEntryActivity_ViewBinding(SevenModelEntryActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, which
    // contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SevenModelEntryActivity_ViewBinding(SevenModelEntryActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated type. The quoted field name
    // appears in the error raised when it does not.
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.no_data_image = Utils.findRequiredViewAsType(source, R.id.no_data_image, "field 'no_data_image'", ImageView.class);
    target.seven_model_child_recycle = Utils.findRequiredViewAsType(source, R.id.seven_model_child_recycle, "field 'seven_model_child_recycle'", RecyclerView.class);
    target.collection_image = Utils.findRequiredViewAsType(source, R.id.collection_image, "field 'collection_image'", ImageView.class);
    target.shoucang_bg = Utils.findRequiredViewAsType(source, R.id.shoucang_bg, "field 'shoucang_bg'", RelativeLayout.class);
    target.model_top_image = Utils.findRequiredViewAsType(source, R.id.model_top_image, "field 'model_top_image'", ImageView.class);
    target.model_name = Utils.findRequiredViewAsType(source, R.id.model_name, "field 'model_name'", TextView.class);
    target.model_pull = Utils.findRequiredViewAsType(source, R.id.model_pull, "field 'model_pull'", SmartRefreshLayout.class);
    target.seven_model_child_text_recycle = Utils.findRequiredViewAsType(source, R.id.seven_model_child_text_recycle, "field 'seven_model_child_text_recycle'", FlowLayout.class);
    target.text_change_entry = Utils.findRequiredViewAsType(source, R.id.text_change_entry, "field 'text_change_entry'", TextView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", TextView.class);
  }

  @Override
  public void unbind() {
    SevenModelEntryActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_back = null;
    target.no_data_image = null;
    target.seven_model_child_recycle = null;
    target.collection_image = null;
    target.shoucang_bg = null;
    target.model_top_image = null;
    target.model_name = null;
    target.model_pull = null;
    target.seven_model_child_text_recycle = null;
    target.text_change_entry = null;
    target.search_layout = null;
    target.edit_input = null;
  }
}
