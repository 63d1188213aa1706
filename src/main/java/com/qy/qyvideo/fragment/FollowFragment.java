/*
 * Shows the signed-in user's follow list in a RecyclerView one page at a time, under a
 * pull-to-refresh layout. initmain reads the token from the "user" preferences, wires refresh
 * (back to page 1) and load-more (next page), then asks for page 1. Each reply reaches one
 * callback that either rebuilds the adapter or appends to mlist; finishPull then ends the gesture,
 * and stepBack undoes the page increment when a load-more fails. isRefres, pageNumber and
 * isSuccess are shared by the listeners and the callback, and each listener sets them before its
 * request is sent.
 */
package com.qy.qyvideo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.FollowAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.gsonbean.MyFollowListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment {
    @BindView(R.id.follow_fans_recyclerview)
    RecyclerView follow_fans_recyclerview;
    @BindView(R.id.follow_fans_pull)
    SmartRefreshLayout follow_fans_pull;
    private SharedPreferences sharedPreferences;
    /**
     * True while the pending request is a refresh; the callback then replaces mlist instead of
     * appending to it.
     */
    private boolean isRefres = true;

    private int pageNumber = 1;
    private List<MyFollowListGsonBean.Rows> mlist = new ArrayList<>();
    private FollowAdapter followAdapter;
    /**
     * Bookkeeping for an append: list size before and after, and their difference, the count of
     * rows just added.
     */
    private int oldListSize;
    private int newListSize;
    private int addListSize;
    boolean isSuccess;

    @Override
    protected void initmain() {
        sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        follow_fans_pull.setRefreshHeader(new ClassicsHeader(getContext()));
        follow_fans_pull.setRefreshFooter(new ClassicsFooter(getContext()));
        //进行刷新和加载的
        follow_fans_pull.setOnRefreshListener(refreshLayout -> {
            //加载最新数据
            isRefres = true;
            pageNumber = 1;
            initRecyclerViewPager(pageNumber, TouchUtils.pageSize);
            // A refresh turns load-more back on, since an earlier empty page may have switched it
            // off.
            follow_fans_pull.setEnableLoadMore(true);
        });
        follow_fans_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            pageNumber++;
            initRecyclerViewPager(pageNumber, TouchUtils.pageSize);
        });
        // Loading more waits for an explicit pull instead of starting when the end of the list is
        // reached.
        follow_fans_pull.setEnableAutoLoadMore(false);
        initRecyclerViewPager(1, TouchUtils.pageSize);
    }

    /**
     * The result is the isSuccess field as it stands when getMyFollowList returns; the callback
     * below is what sets it, and it ends the pull in progress with it.
     */
    private boolean initRecyclerViewPager(int pageNum, int pageSize) {
        UrlLink.getInstance().getMyFollowList(sharedPreferences.getString("token", null), pageNum, pageSize, new MessageCallBack.getMyFollowList() {
            @Override
            public void getMyFollowList(MyFollowListGsonBean bean) {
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
                    for (MyFollowListGsonBean.Rows row : bean.getRows()) {
                        mlist.add(row);
                    }
                    newListSize = mlist.size();
                    // Example: 10 rows held and a load-more brings 10, so oldListSize is 10,
                    // newListSize 20 and addListSize 10.
                    addListSize = newListSize - oldListSize;
                    // A refresh, or the first page to arrive, builds a fresh adapter over mlist;
                    // later pages only notify the existing one.
                    if (isRefres || followAdapter == null) {

                        followAdapter = new FollowAdapter(getContext(), false, mlist);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        follow_fans_recyclerview.setLayoutManager(linearLayoutManager);
                        follow_fans_recyclerview.setAdapter(followAdapter);
                    } else {
                        // With 20 rows after adding 10, the inserted range starts at 20 - 10 = 10
                        // and spans 10 items.
                        followAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        followAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    isSuccess = true;
                } else if (bean.getCode() == 200 && bean.getRows().isEmpty()) {
                    // An empty page with code 200 means the list is exhausted, so load-more stays
                    // off until the next refresh.
                    follow_fans_pull.setEnableLoadMore(false);
                    isSuccess = true;
                    // The toast shows only when rows are already listed; an empty first page stays
                    // silent.
                    if (!mlist.isEmpty()) {
                        Toast.makeText(getContext(), "暂无更多了！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isSuccess = false;
                    stepBack();
                }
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
        return R.layout.fragment_follow_fans;
    }


}
