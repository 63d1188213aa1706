/*
 * Shows channels as a paged list inside a pull-to-refresh layout. initmain fits a classic header
 * and footer, requests page 1, and wires the pull listeners. A pull down asks for page 1 again
 * with isRefres true, and a pull up raises pagenumber with isRefres false. Each reply runs in the
 * initRecyclerView callback, which reads isRefres when the reply arrives (not when it was sent) to
 * choose between rebuilding the list and appending to it. It stores the outcome in isSuccess and
 * closes the pull through finishPull. An empty page turns load-more off until the next refresh.
 */
package com.qy.qyvideo.fragment;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.ChannelAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.gsonbean.ChannelListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends BaseFragment {


    @BindView(R.id.channel_recyclerview)
    RecyclerView channel_recyclerview;


    @BindView(R.id.channel_SmartRefreshLayout)
    SmartRefreshLayout channel_SmartRefreshLayout;


    private static final String TAG = "ChannelFragment";

    /**
     * Outcome of the latest reply, read by finishPull; it stays false until a reply succeeds.
     */
    boolean isSuccess;
    /**
     * Last page asked for; load-more raises it before sending and stepBack lowers it if the page
     * fails.
     */
    private int pagenumber = 1;
    private boolean isRefres = true;                            //是否是刷新
    private int oldListSize;                                      //刷新前的集合长度
    private int newListSize;                                      //刷新后的集合长度
    private int addListSize;                                       //每次刷新添加的长度
    /**
     * Rows shown so far; a refresh reply clears it and a load-more reply appends to it.
     */
    private List<ChannelListGsonBean.Rows> mlist = new ArrayList<>();

    private ChannelAdapter channelAdapter;

    @Override
    protected void initmain() {
        channel_SmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        channel_SmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // isRefres starts true, so the reply to this first request builds the adapter.
        initRecyclerView(1, TouchUtils.pageSize);
        initPull();
    }

    private void initPull() {
        channel_SmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefres = true;
            initRecyclerView(1, TouchUtils.pageSize);
            // Turns load-more back on, since an earlier empty page may have turned it off.
            channel_SmartRefreshLayout.setEnableLoadMore(true);
            // The call above passes 1 directly, so resetting the counter after it does not change
            // the page asked for.
            pagenumber = 1;
        });

        channel_SmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The counter goes up before the request so the next page is asked for; stepBack
            // undoes it on failure.
            pagenumber++;
            isRefres = false;
            initRecyclerView(pagenumber, TouchUtils.pageSize);
        });

        // Load-more then runs only when the footer is pulled, not on reaching the end of the list.
        channel_SmartRefreshLayout.setEnableAutoLoadMore(false);
    }


    /**
     * Requests one page. On refresh it clears the list and sets a new adapter; on load-more it
     * appends and notifies only the new range; a load-more before any adapter exists builds it.
     * The reply ends the pull in progress. Returns the isSuccess flag as it stood before the reply.
     */
    private boolean initRecyclerView(int pageNumber, int pageSize) {
        UrlLink.getInstance().getChannelList(pageNumber, pageSize, new MessageCallBack.getChannelList() {
            @Override
            public void getChannelList(ChannelListGsonBean bean) {
                // Code 200 with rows is a page to show, 200 with no rows is the end of the data,
                // and anything else counts as a failure.
                if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {
                    if (isRefres) {
                        mlist.clear();
                        oldListSize = 0;
                    } else {
                        oldListSize = mlist.size();
                    }
                    for (ChannelListGsonBean.Rows rows : bean.getRows()) {
                        mlist.add(rows);
                    }
                    newListSize = mlist.size();
                    // With 20 rows shown and a page of 10 arriving, oldListSize is 20, newListSize
                    // 30 and addListSize 10, so the notify calls cover positions 20 to 29; on
                    // refresh oldListSize is 0 and addListSize is the page length.
                    addListSize = newListSize - oldListSize;
                    // A load-more reply that comes before any adapter exists builds one rather
                    // than notifying a missing adapter.
                    if (isRefres || channelAdapter == null) {
                        channelAdapter = new ChannelAdapter(getContext(), mlist);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        channel_recyclerview.setLayoutManager(linearLayoutManager);
                        channel_recyclerview.setAdapter(channelAdapter);
                    } else {
                        channelAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        channelAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    isSuccess = true;
                } else if (bean.getCode() == 200 && bean.getRows().isEmpty()) {
                    isSuccess = true;
                    // Stops further load-more after an empty page; the refresh listener enables it
                    // again.
                    channel_SmartRefreshLayout.setEnableLoadMore(false);
                    // The toast shows only when rows are already listed, so an empty first page
                    // gives no message.
                    if (!mlist.isEmpty()) {
                        Toast.makeText(getContext(), "暂无更多了！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isSuccess = false;
                    stepBack();
                }
                // Every server reply reaches this, so whichever of header or footer is spinning
                // gets closed.
                finishPull();
            }

            @Override
            public void systemError(int code) {
                isSuccess = false;
                stepBack();
                finishPull();
            }

            @Override
            public void error(String errorMessage) {
                isSuccess = false;
                finishPull();
            }
        });

        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        // Both are called because the method does not track which pull started the request.
        channel_SmartRefreshLayout.finishRefresh(isSuccess);
        channel_SmartRefreshLayout.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            pagenumber--;
        }
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain both ids bound above, or binding fails.
        return R.layout.fragment_channel;
    }
}
