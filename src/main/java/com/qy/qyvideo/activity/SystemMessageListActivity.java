/*
 * Shows the user's system messages as a paged vertical list with pull-to-refresh and load-more.
 * Both pull listeners set isRefres and pageNumber before calling initRecyclerView. Its reply
 * replaces or appends rows in mlist, builds or notifies the adapter, records isSuccess and ends
 * the pull through finishPull. A failed load-more gives its page back through stepBack.
 */
package com.qy.qyvideo.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.SystemMessageListAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.SystemMessageListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageListActivity extends BaseActivity {
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.message_letter_SmartRefreshLayout)
    SmartRefreshLayout message_letter_SmartRefreshLayout;
    @BindView(R.id.message_letter_recyclerview)
    RecyclerView message_letter_recyclerview;
    /**
     * Null until a page with rows arrives. After that, load-more replies only notify it.
     */
    private SystemMessageListAdapter systemMessageListAdapter;
    /**
     * Holds every message row shown so far. Refresh replies clear it and load-more replies append
     * to it.
     */
    private List<SystemMessageListGsonBean.Rows> mlist = new ArrayList<>();
    /**
     * Example: 15 rows shown and 15 more arrive, so old is 15, new is 30 and add is 15, and
     * positions 15 to 29 are notified.
     */
    private int oldListSize, newListSize, addListSize;
    /**
     * True makes the next reply replace the list; false makes it append.
     */
    private boolean isRefres = true;
    /**
     * The page last asked for by a pull. It is raised before a load-more request and lowered by
     * stepBack on failure.
     */
    private int pageNumber = 1;
    /**
     * Outcome of the most recent reply, passed to both finish calls of the refresh layout.
     */
    boolean isSuccess;

    @Override
    protected void initmain() {
        title_image.setOnClickListener(view -> finish());
        title_message.setText("系统消息");
        //上下拉监听
        message_letter_SmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        message_letter_SmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //下拉
        message_letter_SmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefres = true;
            pageNumber = 1;
            // A refresh always asks for page 1 and turns load-more back on, since an empty page
            // turns it off. The reply ends the refresh with its own outcome (finishPull).
            initRecyclerView(1, TouchUtils.pageSize);
            message_letter_SmartRefreshLayout.setEnableLoadMore(true);
        });
        //上拉加载
        message_letter_SmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The counter is raised before the request so that the new page is asked for.
            pageNumber++;
            isRefres = false;
            initRecyclerView(pageNumber, TouchUtils.pageSize);
        });
        // Load-more starts only when the user pulls up, not when the list reaches its end on its
        // own.
        message_letter_SmartRefreshLayout.setEnableAutoLoadMore(false);
        // First load: isRefres starts true, so this call creates the adapter that later appends
        // notify (or the first later page that brings rows does).
        initRecyclerView(1, TouchUtils.pageSize);
    }

    /**
     * The pageNumber parameter hides the field of the same name in this method. stepBack changes
     * the field, not this parameter.
     */
    private boolean initRecyclerView(int pageNumber, int pageSize) {
        UrlLink.getInstance().getSystemMessage(SharedUtils.getInstance(this).getToken(), pageNumber, pageSize, new MessageCallBack.getSystemMessage() {
            @Override
            public void getSystemMessage(SystemMessageListGsonBean systemMessageListGsonBean) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                // Three outcomes are possible. Rows arrived; the page was empty, which still
                // counts as success; or the code was not 200, which is a failure.
                if (systemMessageListGsonBean.getCode() == 200) {
                    if (!systemMessageListGsonBean.getRows().isEmpty()) {
                        if (isRefres) {
                            mlist.clear();
                            oldListSize = 0;
                        } else {
                            oldListSize = mlist.size();
                        }

                        //添加数据
                        for (SystemMessageListGsonBean.Rows row : systemMessageListGsonBean.getRows()) {
                            mlist.add(row);
                        }
                        newListSize = mlist.size();
                        addListSize = newListSize - oldListSize;
                        //更新页面
                        if (isRefres || systemMessageListAdapter == null) {
                            // A refresh, or the first page that brings rows, gets a new adapter
                            // and layout manager instead of a notification to the old adapter.
                            systemMessageListAdapter = new SystemMessageListAdapter(SystemMessageListActivity.this, mlist);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SystemMessageListActivity.this);
                            message_letter_recyclerview.setLayoutManager(linearLayoutManager);
                            message_letter_recyclerview.setAdapter(systemMessageListAdapter);

                        } else {
                            // The first new position is the old size, for example 30 - 15 = 15.
                            systemMessageListAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                            systemMessageListAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                        }
                        isSuccess = true;
                    } else {
                        // An empty page ends paging by turning load-more off. The toast appears
                        // only if some messages are already shown, so an empty inbox stays silent.
                        isSuccess = true;
                        message_letter_SmartRefreshLayout.setEnableLoadMore(false);
                        if (!mlist.isEmpty()) {
                            Toast.makeText(SystemMessageListActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-200 reply is a failure. A load-more gives back its page number so the
                    // same page is asked for next time.
                    isSuccess = false;
                    stepBack();
                }
                finishPull();
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void systemError(int code) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                // A system error follows the same failure path as a non-200 reply.
                isSuccess = false;
                stepBack();
                finishPull();
            }
        });
        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        message_letter_SmartRefreshLayout.finishRefresh(isSuccess);
        message_letter_SmartRefreshLayout.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        // Only a load-more raised the counter. Example: page 4 fails, so the counter returns to 3
        // and the next pull asks for page 4 again.
        if (!isRefres) {
            pageNumber--;
        }
    }


    @Override
    protected int getViewID() {
        return R.layout.activity_message_letter;
    }
}
