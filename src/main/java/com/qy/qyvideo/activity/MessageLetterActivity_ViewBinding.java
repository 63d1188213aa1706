/*
 * Binds the four view fields of MessageLetterActivity to the views in its layout and clears them
 * again. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set. The two-argument constructor looks under any root and sets each field
 * by id, so all four are set once construction returns. unbind nulls those fields and the stored
 * target, so a second call throws.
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

public class MessageLetterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MessageLetterActivity target;

  public MessageLetterActivity_ViewBinding(MessageLetterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageLetterActivity_ViewBinding(MessageLetterActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the field's type, and the quoted field text is what a
    // failed lookup reports.
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.message_letter_recyclerview = Utils.findRequiredViewAsType(source, R.id.message_letter_recyclerview, "field 'message_letter_recyclerview'", RecyclerView.class);
    target.message_letter_SmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_letter_SmartRefreshLayout, "field 'message_letter_SmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageLetterActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_image = null;
    target.title_message = null;
    target.message_letter_recyclerview = null;
    target.message_letter_SmartRefreshLayout = null;
  }
}
