/*
 * Binds MessageFragment's three @BindView fields to views found under source and sets them back to
 * null on unbind. findRequiredViewAsType throws when a view is missing or of another type, naming
 * the field in its message. unbind works once: it drops target first, so a second call throws
 * IllegalStateException.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
    target.message_pull = Utils.findRequiredViewAsType(source, R.id.message_pull, "field 'message_pull'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_message = null;
    target.title_image = null;
    target.message_pull = null;
  }
}
