/*
 * Shows the conversation with one user, named by the "userid" and "usernickname" extras, and lets
 * the current user send them text. initRecycler fetches messages from the server one page of
 * TouchUtils.chatSize rows at a time. Page 1 is reloaded at start, after a successful send and on
 * every broadcast other than "pong". Pulling down fetches the next page and puts its rows in
 * front. The flag isRefres and the counter pager_number are shared by the pull listener and the
 * reply handler, and they decide whether a reply replaces the list or extends it.
 */
package com.qy.qyvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.ChatListAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.SendMessageBean;
import com.qy.qyvideo.gsonbean.GetCommentGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊界面
 */
public class ChatViewActivity extends BaseActivity {
    private final static String TAG = "ChatViewActivity";
    @BindView(R.id.chat_view_pull)
    SmartRefreshLayout chat_view_pull;
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.chat_recycler)
    RecyclerView chat_recycler;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_send)
    Button btn_send;
    /**
     * Id of the other user, taken from the intent; it filters the fetched pages and becomes
     * fromUser on sent messages.
     */
    private String userid;
    private String usernikename;
    /**
     * Outcome of the latest reply, true on code 200; it is passed to finishRefresh.
     */
    private boolean isSuccess;
    /**
     * True means the next reply replaces the list with page 1; false means it adds a pulled page
     * in front.
     */
    private boolean isRefres;
    /**
     * Backs the adapter in display order; replies change it in place instead of swapping it.
     */
    private List<GetCommentGsonBean.Rows> mlist = new ArrayList<>();
    private int size;
    private ChatListAdapter chatListAdapter;
    /**
     * Page last asked for by a pull; every reply that replaces the list resets it to 1.
     */
    private int pager_number = 1;
    /**
     * Size of the list before a reply's rows are added, then after, and their difference, which is
     * the number of new rows at the front.
     */
    private int oldListSize;
    private int newListSize;
    private int addListSize;
    private ChatMessageReceiver chatMessageReceiver;

    @Override
    protected int getViewID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initmain() {
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        usernikename = intent.getStringExtra("usernickname");
        Log.d(TAG, "initmain: " + userid + ":"+ usernikename);

        doRegisterReceiver();
        initView();
        title_message.setText(usernikename);

        title_image.setOnClickListener(view -> {
            finish();
        });

        // The first reply builds the adapter whatever isRefres holds, since chatListAdapter is
        // still null then.
        initRecycler(1);
        isRefres = true;
        chat_recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        initsendMessage();

        initPull();
    }

    private void initPull() {
        chat_view_pull.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-down refresh is used; the footer load-more stays off.
        chat_view_pull.setEnableLoadMore(false);
        chat_view_pull.setEnableAutoLoadMore(false);
        chat_view_pull.setOnRefreshListener(refreshLayout -> {
            // The page after the last one requested; a reload of page 1 sets pager_number back to 1.
            pager_number++;
            isRefres = false;
            // The reply ends the refresh with its own outcome (finishPull).
            initRecycler(pager_number);
        });
    }

    /**
     * 发送消息
     */
    private void initsendMessage() {
        btn_send.setOnClickListener(view -> {
            // Empty input is ignored, and the text stays in the box until the server answers 200,
            // so a failed send can be retried.
            String content = et_content.getText().toString();
            if (!content.equals("")) {
                SendMessageBean bean = new SendMessageBean();
                bean.setContent(content);
                bean.setFromUser(userid);
                UrlLink.getInstance().setMessageToFriend(SharedUtils.getInstance(ChatViewActivity.this)
                        .getToken(), bean, new MessageCallBack.setMessageToFriend() {

                    @Override
                    public void setMessageToFriend(int code, String message) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }
                        if (code == 200) {
                            // A successful send reloads page 1 so the new message appears; any
                            // pulled pages are dropped.
                            isRefres = true;
                            initRecycler(1);
                            et_content.setText("");
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }

                    @Override
                    public void systemError(int code) {

                    }
                });
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button shows only while the box holds text; deleting the last character
                // hides it.
                if (et_content.getText().toString().length() > 0) {
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        // Only broadcasts with this action reach the receiver.
        IntentFilter filter = new IntentFilter("com.qy.qyvideo.content");
        registerReceiver(chatMessageReceiver, filter);
    }

    private class ChatMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("message");
            Log.d(TAG, "onReceive: " + data);
            // Messages equal to "pong" are ignored; any other message reloads page 1 and replaces
            // the list.
            if (!data.equals("pong")) {
                initRecycler(1);
                isRefres = true;
            }
        }
    }

    /**
     * 初始化适配器
     */
    boolean initRecycler(int pageNumber) {

        // Requests page pageNumber of TouchUtils.chatSize rows for userid; the reply ends a pull in
        // progress with its outcome.
        UrlLink.getInstance().getCommentList(SharedUtils.getInstance(ChatViewActivity.this).getToken()
                , userid, pageNumber, TouchUtils.chatSize, new MessageCallBack.getCommentList() {
                    @Override
                    public void getCommentList(GetCommentGsonBean getCommentGsonBean) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }
                        // Insertion index: rows go to positions 0, 1, 2 and so on, so a page keeps
                        // its own order ahead of the rows already shown. For example, [C, D] plus
                        // rows [A, B] gives [A, B, C, D].
                        int i = 0;
                        if (isRefres) {
                            mlist.clear();
                            oldListSize = 0;
                            pager_number = 1;
                        } else {
                            oldListSize = mlist.size();
                        }
                        if (getCommentGsonBean.getCode() == 200 && !getCommentGsonBean.getRows().isEmpty()) {
                            for (GetCommentGsonBean.Rows row : getCommentGsonBean.getRows()) {
                                mlist.add(i, row);
                                i++;
                            }
                            newListSize = mlist.size();
                            // In the example above, 4 - 2 = 2 new rows at the front.
                            addListSize = newListSize - oldListSize;
                            // A reload, or a reply that arrives before any adapter exists, builds
                            // a new adapter and scrolls to the last row, which exists because rows
                            // were just added. A pull only tells the adapter about the range 0 to
                            // addListSize.
                            if (isRefres || chatListAdapter == null) {
                                chatListAdapter = new ChatListAdapter(ChatViewActivity.this, mlist, userid);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatViewActivity.this);
                                chat_recycler.setLayoutManager(linearLayoutManager);
                                chat_recycler.setAdapter(chatListAdapter);
                                chat_recycler.scrollToPosition(chatListAdapter.getItemCount() - 1);

                            } else {
                                chatListAdapter.notifyItemRangeInserted(0, addListSize);
                                chatListAdapter.notifyItemRangeChanged(0, addListSize);

                            }
                            isSuccess = true;
                        } else if (getCommentGsonBean.getCode() == 200 && getCommentGsonBean.getRows().isEmpty()) {
                            isSuccess = true;
                            chat_view_pull.setEnableLoadMore(false);
                            if (!mlist.isEmpty()) {
                                Toast.makeText(ChatViewActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any code other than 200 is a failure, and a pull's page step is
                            // undone.
                            isSuccess = false;
                            stepBack();
                        }
                        // Reached on every path of this handler that is not cut off by the
                        // isDestroyed check, including replies to reloads that no pull started.
                        chat_view_pull.finishRefresh(isSuccess);
                    }

                    @Override
                    public void error(String msg) {

                    }

                    @Override
                    public void systemError(int code) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }
                        // A system error is handled like a failed reply: the same rollback and the
                        // same end of the refresh indicator.
                        isSuccess = false;
                        stepBack();
                        chat_view_pull.finishRefresh(isSuccess);
                    }
                });
        // Returns isSuccess as it stands when this method returns; only the reply handlers set it,
        // never the request made here.
        return isSuccess;
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            pager_number--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that was never registered throws, hence the check.
        if (chatMessageReceiver != null) {
            unregisterReceiver(chatMessageReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
