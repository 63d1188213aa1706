package com.qy.qyvideo.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;

/**
 * 特色游戏 / 我的商城: the page of the "url" extra in a WebView under the title bar, which shows the
 * page's title. Back steps back through the page history before closing.
 */
public class GameAndShopWebView extends BaseActivity {

    private WebView game_shop_webview;

    @Override
    protected void initmain() {
        TextView title_message = findViewById(R.id.title_message);
        findViewById(R.id.title_image).setOnClickListener(v -> onBackPressed());
        game_shop_webview = findViewById(R.id.game_shop_webview);
        game_shop_webview.getSettings().setJavaScriptEnabled(true);
        game_shop_webview.getSettings().setDomStorageEnabled(true);
        // Links open in this WebView rather than in a browser.
        game_shop_webview.setWebViewClient(new WebViewClient());
        game_shop_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                title_message.setText(title);
            }
        });
        game_shop_webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (game_shop_webview.canGoBack()) {
            game_shop_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_game_shop_webview;
    }
}
