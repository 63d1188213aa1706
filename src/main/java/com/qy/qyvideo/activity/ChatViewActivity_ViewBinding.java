/*
 * Binds the six views ChatViewActivity reads to its fields: the title image and text, the message
 * list, the input box, the send button and the pull-to-refresh layout. unbind sets those fields
 * back to null. A binding keeps its target until unbind, which can run only once.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatViewActivity_ViewBinding implements Unbinder {
  private ChatViewActivity target;

  /**
   * With no source given, the views are looked up under the activity window's decor view, so the
   * content view must be set first.
   */
  public ChatViewActivity_ViewBinding(ChatViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatViewActivity_ViewBinding(ChatViewActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is not found or the view
    // has another type.
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.chat_recycler = Utils.findRequiredViewAsType(source, R.id.chat_recycler, "field 'chat_recycler'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.chat_view_pull = Utils.findRequiredViewAsType(source, R.id.chat_view_pull, "field 'chat_view_pull'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatViewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that still uses them must not
    // run after unbind.
    target.title_image = null;
    target.title_message = null;
    target.chat_recycler = null;
    target.et_content = null;
    target.btn_send = null;
    target.chat_view_pull = null;
  }
}
