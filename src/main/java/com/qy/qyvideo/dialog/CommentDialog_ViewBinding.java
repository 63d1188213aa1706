/*
 * ButterKnife binding for CommentDialog. The one-argument constructor searches the dialog's decor
 * view and fills eight view fields: seven typed lookups and one plain View. unbind nulls every
 * field and the target, so after it CommentDialog's view fields read null and a second unbind
 * throws.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target) {
    // The dialog has no root view of its own to pass, so its window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    // Each typed lookup fails if its id is missing from the layout or the view found has another
    // type.
    target.comment_recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'comment_recyclerview'", RecyclerView.class);
    target.button_send_comment = Utils.findRequiredViewAsType(source, R.id.button_send_comment, "field 'button_send_comment'", Button.class);
    target.text_comment_number = Utils.findRequiredViewAsType(source, R.id.text_comment_number, "field 'text_comment_number'", TextView.class);
    target.comment_clode_image = Utils.findRequiredViewAsType(source, R.id.comment_clode_image, "field 'comment_clode_image'", ImageView.class);
    target.comment_title = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'comment_title'", RelativeLayout.class);
    target.comment_re_layout = Utils.findRequiredViewAsType(source, R.id.comment_re_layout, "field 'comment_re_layout'", RelativeLayout.class);
    target.comment_pull = Utils.findRequiredViewAsType(source, R.id.comment_pull, "field 'comment_pull'", SmartRefreshLayout.class);
    // touch_view is declared as a plain View, so it is found without a type check.
    target.touch_view = Utils.findRequiredView(source, R.id.touch_view, "field 'touch_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so only the first unbind gets past the check above.
    this.target = null;

    target.comment_recyclerview = null;
    target.button_send_comment = null;
    target.text_comment_number = null;
    target.comment_clode_image = null;
    target.comment_title = null;
    target.comment_re_layout = null;
    target.comment_pull = null;
    target.touch_view = null;
  }
}
