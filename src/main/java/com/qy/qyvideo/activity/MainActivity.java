/*
 * Switches four tab fragments inside one container by hiding the current one and showing or adding
 * the chosen one, with current holding the visible index. 消息, 我的 and the "+" button go through
 * isLogin, which opens the login screen when no token is saved. At start it also asks the server
 * for a newer version, showing an update dialog that cannot be dismissed when the update is
 * forced, and, when a token exists, opens a WebSocket whose text frames are rebroadcast until the
 * activity is destroyed.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.AppUtils;
import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.dialog.AppUpDateDialog;
import com.qy.qyvideo.dialog.ChoicePictureOrVideoDialog;
import com.qy.qyvideo.fragment.ChannelNewFragment;
import com.qy.qyvideo.fragment.HomeNewFragment;
import com.qy.qyvideo.fragment.MessageFragment;
import com.qy.qyvideo.fragment.MineFragment;
import com.qy.qyvideo.gsonbean.UpDateGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.Url;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The home shell: 首页, 频道, 消息 and 我的 in one container, shown and hidden, and a centre "+" that
 * opens the publish chooser. 消息, 我的 and "+" need a login. While logged in it relays every frame
 * of the message socket as the broadcast ChatViewActivity listens to.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel to fragments: index 0 首页, 1 频道, 2 消息, 3 我的.
     */
    private TextView[] tabs;
    private Fragment[] fragments;
    /**
     * -1 until the first showTab, so that call has nothing to hide.
     */
    private int current = -1;
    /**
     * Null when no token was saved at start, so onDestroy has nothing to close.
     */
    private WebSocket webSocket;

    @Override
    protected int getViewID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initmain() {
        tabs = new TextView[]{findViewById(R.id.main_home), findViewById(R.id.main_channel),
                findViewById(R.id.main_message), findViewById(R.id.main_mine)};
        fragments = new Fragment[]{new HomeNewFragment(), new ChannelNewFragment(), new MessageFragment(), new MineFragment()};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.main_add).setOnClickListener(this);
        // When logged out nothing is added here; showTab adds each fragment the first time it is
        // shown.
        if (!SharedUtils.getInstance(this).getToken().equals("")) {
            // Logged in, every tab is added up front, as a tab pager would: 我的 loads the profile at once,
            // whose "userid" and nickname the players and the picture page compare with a post's author.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.add(R.id.main_container, fragment).hide(fragment);
            }
            // commitNow makes the fragments added before showTab(0), which checks isAdded; with a
            // pending commit it would add HomeNewFragment a second time.
            transaction.commitNow();
        }
        showTab(0);
        checkUpDate();
        openMessageRelay();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_add) {
            if (isLogin()) {
                new ChoicePictureOrVideoDialog(this).show();
            }
            return;
        }
        // Finds which tab view was tapped by comparing it with each entry.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != v) {
                continue;
            }
            // Tapping 首页 while it is already shown sends the broadcast instead of switching.
            if (i == 0 && current == 0) {
                // HomeChildFragment scrolls up and refreshes on this broadcast.
                sendBroadcast(new Intent("com.qy.qyvideo.double"));
            } else if (i < 2 || isLogin()) {
                showTab(i);
            }
        }
    }

    /**
     * Returns false and starts LoginActivity when no token is saved, so callers only act on true.
     */
    private boolean isLogin() {
        if (SharedUtils.getInstance(this).getToken().equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * With current 0 and index 1 not yet added, the transaction hides fragment 0 and adds fragment
     * 1; all tab colours are then reset so only the chosen tab gets the accent colour.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorAccent : R.color.search_entry_1));
        }
        current = index;
    }

    private void checkUpDate() {
        UrlLink.getInstance().AppUpDate("android", AppUtils.getAppVersionName(), new MessageCallBack.AppUpDate() {
            @Override
            public void AppUpDate(UpDateGsonBean upDateGsonBean) {
                // The server sends data only when its version is newer than the one asked about.
                if (upDateGsonBean.getCode() != 200 || upDateGsonBean.getData() == null) {
                    return;
                }
                AppUpDateDialog dialog = new AppUpDateDialog(MainActivity.this, upDateGsonBean);
                // A forceUpdate of "1" makes the dialog non-cancellable; any other value lets it
                // be dismissed.
                dialog.setCancelable(!upDateGsonBean.getData().getForceUpdate().equals("1"));
                dialog.setOnClick(new AppUpDateDialog.OnClick() {
                    @Override
                    public void updateOnClick() {
                        // The download link opens in an external viewer; the dialog itself stays
                        // open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upDateGsonBean.getData().getUrl())));
                    }

                    @Override
                    public void close() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            // A failed check shows nothing; the app simply goes on.
            @Override
            public void error(String result) {
            }

            @Override
            public void systemError(int code) {
            }
        });
    }

    private void openMessageRelay() {
        String token = SharedUtils.getInstance(this).getToken();
        if (token.equals("")) {
            return;
        }
        // The socket address is Url.WEBSOCKET with the token appended.
        webSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(Url.WEBSOCKET + token).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Only text frames are overridden here; binary frames fall to the listener's
                // default, which does nothing.
                sendBroadcast(new Intent("com.qy.qyvideo.content").putExtra("message", text));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webSocket != null) {
            // 1000 is the normal-closure status code of the WebSocket protocol.
            webSocket.close(1000, null);
        }
    }
}
