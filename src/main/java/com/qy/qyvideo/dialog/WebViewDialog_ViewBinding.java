/*
 * Butter Knife view binding for WebViewDialog: it finds the WebView, title text and title image by
 * id and writes them into the dialog's fields. The one-argument constructor searches the dialog
 * window's decor view. unbind clears the fields and its own target reference.
 */
package com.qy.qyvideo.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qy.qyvideo.R;

public class WebViewDialog_ViewBinding implements Unbinder {
  private WebViewDialog target;

  public WebViewDialog_ViewBinding(WebViewDialog target) {
    // Searches the window's decor view, which holds the dialog content only once the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewDialog_ViewBinding(WebViewDialog target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw here.
    target.dialog_webview = Utils.findRequiredViewAsType(source, R.id.dialog_webview, "field 'dialog_webview'", WebView.class);
    target.title_message = Utils.findRequiredViewAsType(source, R.id.title_message, "field 'title_message'", TextView.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'title_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewDialog target = this.target;
    // The guard makes unbind single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_webview = null;
    target.title_message = null;
    target.title_image = null;
  }
}
