/*
 * Loads the user's interaction messages from getAtList page by page into one list the adapter
 * shows. pageNumber is the shared state: the refresh gesture sets it to 1 and re-enables loading
 * more, the load-more gesture increments it, and initRecyclerView asks for that page with the
 * saved token and TouchUtils.pageSize. The reply either replaces the list (page 1) or appends to
 * it, and an empty page switches loading more off until the next refresh.
 */
package com.qy.qyvideo.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.AtMessageListAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.AtMessageListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息: comments, likes and follows others made on the user's posts, a page at a time. Pull down
 * reloads page 1, pull up appends the next page.
 */
public class AtCommentListActovity extends BaseActivity {
    private SmartRefreshLayout message_letter_SmartRefreshLayout;
    private RecyclerView message_letter_recyclerview;
    /**
     * The adapter is built once over this list; pages are appended to it.
     */
    private List<AtMessageListGsonBean.Rows> mlist = new ArrayList<>();
    private AtMessageListAdapter atMessageListAdapter;
    /**
     * Page the next initRecyclerView call requests; starts at 1.
     */
    private int pageNumber = 1;

    @Override
    protected void initmain() {
        ImageView title_image = findViewById(R.id.title_image);
        TextView title_message = findViewById(R.id.title_message);
        message_letter_SmartRefreshLayout = findViewById(R.id.message_letter_SmartRefreshLayout);
        message_letter_recyclerview = findViewById(R.id.message_letter_recyclerview);
        title_image.setOnClickListener(view -> finish());
        title_message.setText("互动消息");

        atMessageListAdapter = new AtMessageListAdapter(this, mlist);
        message_letter_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        message_letter_recyclerview.setAdapter(atMessageListAdapter);

        message_letter_SmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            // Turned back on here because an empty page turns it off.
            message_letter_SmartRefreshLayout.setEnableLoadMore(true);
            initRecyclerView();
        });
        message_letter_SmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request, so the call below asks for the following page.
            pageNumber++;
            initRecyclerView();
        });
        // With auto load off, the next page is only requested by the pull-up gesture, not by
        // reaching the bottom of the list.
        message_letter_SmartRefreshLayout.setEnableAutoLoadMore(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Copied so the reply is handled for the page it asked for even if pageNumber changes
        // before it arrives; a page 1 reply still clears the list after a pull-up moved pageNumber
        // to 2.
        int page = pageNumber;
        UrlLink.getInstance().getAtList(SharedUtils.getInstance(this).getToken(), page, TouchUtils.pageSize, new MessageCallBack.getAtList() {
            @Override
            public void getAtList(AtMessageListGsonBean bean) {
                if (bean.getCode() == 200) {
                    // Page 1 replaces the list, later pages are appended to it.
                    if (page == 1) {
                        mlist.clear();
                    }
                    if (bean.getRows() != null && !bean.getRows().isEmpty()) {
                        mlist.addAll(bean.getRows());
                    } else {
                        // An empty page ends the list.
                        message_letter_SmartRefreshLayout.setEnableLoadMore(false);
                        // An empty first page shows just an empty list; only later pages report
                        // that nothing more is left.
                        if (page > 1) {
                            Toast.makeText(AtCommentListActovity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The adapter holds mlist itself, so it must be told after the list is changed
                    // in place.
                    atMessageListAdapter.notifyDataSetChanged();
                    finishLoad(true);
                } else {
                    // A non-200 code leaves the list as it was.
                    finishLoad(false);
                }
            }

            @Override
            public void error(String result) {
                finishLoad(false);
            }

            @Override
            public void systemError(int code) {
                finishLoad(false);
                Toasty.error(AtCommentListActovity.this, code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both indicators are closed because the callback does not record which gesture started the
     * request.
     */
    private void finishLoad(boolean success) {
        message_letter_SmartRefreshLayout.finishRefresh(success);
        message_letter_SmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_message_letter;
    }
}
