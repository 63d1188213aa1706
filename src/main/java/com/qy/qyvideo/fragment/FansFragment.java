/*
 * Shows pages from the followed-list request, sending the token stored in the "user" preferences
 * file. initmain opens the preferences first, then sets up the pull header and footer, wires
 * refresh and load-more, and finally asks for page 1. That order matters because initRecyclerView
 * reads sharedPreferences. Each reply rebuilds or appends to the shared list according to the
 * isRefres flag at reply time, records isSuccess and closes the pull through finishPull. An empty
 * page turns load-more off until the next refresh.
 */
package com.qy.qyvideo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.FollowedAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.gsonbean.MyFollowedListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends BaseFragment {


    @BindView(R.id.follow_fans_recyclerview)
    RecyclerView follow_fans_recyclerview;

    @BindView(R.id.follow_fans_pull)
    SmartRefreshLayout follow_fans_pull;

    /**
     * Outcome of the latest reply, read by finishPull.
     */
    boolean isSuccess;
    private int oldListSize;                                      //刷新前的集合长度
    private int newListSize;                                      //刷新后的集合长度
    private int addListSize;                                       //每次刷新添加的长度
    private boolean isRefres = true;
    /**
     * Page last asked for; load-more raises it first and stepBack lowers it on failure.
     */
    private int pageNumber = 1;

    private FollowedAdapter followedAdapter;
    private List<MyFollowedListGsonBean.Rows> mlist = new ArrayList<>();

    /**
     * Set in initmain; every request reads the token from it, so it must be set before the first
     * one.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void initmain() {
        sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);

        follow_fans_pull.setRefreshHeader(new ClassicsHeader(getContext()));
        follow_fans_pull.setRefreshFooter(new ClassicsFooter(getContext()));
        follow_fans_pull.setOnRefreshListener(refreshLayout -> {
            // A refresh resets paging and turns load-more back on after an empty page turned it
            // off.
            isRefres = true;
            pageNumber = 1;
            initRecyclerView(1, TouchUtils.pageSize);
            follow_fans_pull.setEnableLoadMore(true);
        });

        follow_fans_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            pageNumber++;
            initRecyclerView(pageNumber, TouchUtils.pageSize);
        });

        // Load-more runs only when the footer is pulled, not on reaching the list's end.
        follow_fans_pull.setEnableAutoLoadMore(false);
        // Sent after the listeners are set, with isRefres still true from its initial value, so
        // the reply builds the adapter.
        initRecyclerView(1, TouchUtils.pageSize);

    }


    private boolean initRecyclerView(int pageNum, int pageSize) {
        // The token is read again for each request; a missing key gives null, which is passed on
        // as it is.
        UrlLink.getInstance().getMyFollowedList(sharedPreferences.getString("token", null), pageNum, pageSize, new MessageCallBack.getMyFollowedList() {
            @Override
            public void getMyFollowedList(MyFollowedListGsonBean bean) {
                // A reply after the view is gone has nowhere to go.
                if (follow_fans_pull == null) {
                    return;
                }
                if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {
                    if (isRefres) {
                        mlist.clear();
                        oldListSize = 0;
                    } else {
                        oldListSize = mlist.size();
                    }
                    for (MyFollowedListGsonBean.Rows rows : bean.getRows()) {
                        mlist.add(rows);
                    }
                    newListSize = mlist.size();
                    // With 15 rows shown and 5 new, oldListSize is 15 and addListSize 5, so the
                    // notify range covers positions 15 to 19.
                    addListSize = newListSize - oldListSize;
                    // A load-more reply that arrives before any adapter exists builds one too.
                    if (isRefres || followedAdapter == null) {
                        followedAdapter = new FollowedAdapter(getContext(), true, mlist);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        follow_fans_recyclerview.setLayoutManager(linearLayoutManager);
                        follow_fans_recyclerview.setAdapter(followedAdapter);
                    } else {
                        followedAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        followedAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    isSuccess = true;
                } else if (bean.getCode() == 200 && bean.getRows().isEmpty()) {
                    isSuccess = true;
                    follow_fans_pull.setEnableLoadMore(false);
                    // The toast shows only when rows are already listed, so an empty first page
                    // gives no message.
                    if (!mlist.isEmpty()) {
                        Toast.makeText(getContext(), "暂无更多了！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isSuccess = false;
                    stepBack();
                }
                // Runs on every reply path past the view check, closing whichever pull is active.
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
        // The binding may already be cleared when a late failure arrives.
        if (follow_fans_pull != null) {
            follow_fans_pull.finishRefresh(isSuccess);
            follow_fans_pull.finishLoadMore(isSuccess);
        }
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            pageNumber--;
        }
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain both ids bound for this fragment.
        return R.layout.fragment_follow_fans;
    }
}
