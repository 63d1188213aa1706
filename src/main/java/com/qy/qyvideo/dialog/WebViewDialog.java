package com.qy.qyvideo.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseFullScreenDialog;

public class WebViewDialog extends BaseFullScreenDialog {

    @BindView(R.id.dialog_webview)
    WebView dialog_webview;

    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.title_image)
    ImageView title_image;

    /**
     * msg becomes the header text and url the first page loaded; both are fixed for the dialog's
     * lifetime.
     */
    private String url, msg;

    public WebViewDialog(Context context, String msg, String url) {
        super(context);
        this.msg = msg;
        this.url = url;
    }

    @Override
    protected void initmain() {
        title_message.setText(msg);
        title_image.setOnClickListener(v -> dismiss());

        initWebView();
    }

    private void initWebView() {
        dialog_webview.getSettings().setDomStorageEnabled(true);
        dialog_webview.getSettings().setJavaScriptEnabled(true);

        dialog_webview.loadUrl(url);
        // The client is attached right after the first load starts and handles the navigations the
        // page triggers afterwards.
        dialog_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Payment app schemes are handed to the external app
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        ActivityUtils.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If building or starting the intent throws, returning false leaves the
                    // WebView to handle that URL itself.
                    return false;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.dialog_webview;
    }
}
