/*
 * Builds a channel home screen from three independent requests: a banner carousel for one location
 * code, a grid of community groups, and a paged two-column grid of videos, all under one pull
 * layout. A pull down reruns all three and resets video paging to page 1, while a pull up fetches
 * only the next video page. Video replies go through the initBottomImage callback, which uses the
 * shared isRefres flag to rebuild or append, sets isSuccess and closes the pull with finishPull.
 * The page counter is copied into TouchUtils.new_home_pageNum at each change. Banner looping
 * follows onResume and onPause.
 */
package com.qy.qyvideo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.SearchActivity;
import com.qy.qyvideo.adapter.BannerViewAdapter;
import com.qy.qyvideo.adapter.HomeImageAdapter;
import com.qy.qyvideo.adapter.SevenModelAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.bean.BannerCode;
import com.qy.qyvideo.bean.ModelBean;
import com.qy.qyvideo.gsonbean.BannerDataListGsonBean;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class ChannelNewFragment extends BaseFragment {

    private static final String TAG = "ChannelNewFragment";

    @BindView(R.id.channel_new_recycler)
    RecyclerView channel_new_recycler;

    @BindView(R.id.channel_banner)
    BannerViewPager channel_banner;

    @BindView(R.id.channel_new_pull)
    SmartRefreshLayout channel_new_pull;

    @BindView(R.id.seven_model_top_recycle)
    RecyclerView seven_model_top_recycle;

    @BindView(R.id.no_data_image)
    ImageView no_data_image;

    @BindView(R.id.edit_input)
    TextView edit_input;

    private boolean isRefres = true;                            //是否是刷新
    private HomeImageAdapter homeImageAdapter;
    /**
     * Videos shown so far; a refresh reply clears it and a load-more reply appends.
     */
    private List<VideoListBean.Rows> mlist = new ArrayList<>();
    private int newListSize;                                      //刷新后的集合长度
    private int oldListSize;                                      //刷新前的集合长度
    private int addListSize;                                                //每次刷新添加的长度

    /**
     * Page last asked for; each place in this class that changes it also sets
     * TouchUtils.new_home_pageNum to match.
     */
    private int pageNumber = 1;
    /**
     * Outcome of the latest video reply, read by finishPull.
     */
    private boolean isSuccess;

    @Override
    protected void initmain() {
        initBannerView();
        // The banner, video and group requests run independently and may answer in any order.
        initBottomImage(pageNumber, TouchUtils.pageSize);
        initPull();
        initSevenModel();
        edit_input.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), SearchActivity.class));
        });
    }


    //七大模块
    private void initSevenModel() {
        UrlLink.getInstance().getCommunityList(new MessageCallBack.getCommunityList() {
            @Override
            public void getCommunityList(GroupListGsonBean bean) {

                // Rows that arrive after the view is gone have nowhere to go.
                if (bean.getCode() == 200 && !bean.getRows().isEmpty() && seven_model_top_recycle != null) {

                    // Twelve columns let the first four items take 3 each (four to a row) and each
                    // later item take 4 (three to a row).
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position < 4) {
                                return 3; // 前4个item占用列数为3
                            }
                            return 4; // 超过前4个item占用列数为4
                        }

                    });
                    seven_model_top_recycle.setLayoutManager(layoutManager);
                    seven_model_top_recycle.setAdapter(new SevenModelAdapter(getContext(), bean.getRows(), null, null));

                }
            }


            // On failure the grid already shown stays as it is.
            @Override
            public void error(String errorMessage) {

            }

            @Override
            public void systemError(int code) {

            }
        });
    }


    private void initPull() {
        channel_new_pull.setRefreshHeader(new ClassicsHeader(getContext()));
        channel_new_pull.setRefreshFooter(new ClassicsFooter(getContext()));
        channel_new_pull.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            // The shared counter is reset along with the local one before the request goes out.
            TouchUtils.new_home_pageNum = 1;
            isRefres = true;
            initBottomImage(pageNumber, TouchUtils.pageSize);
            channel_new_pull.setEnableLoadMore(true);
            // A refresh also reloads banner and groups, but only the video reply ends the pull.
            initBannerView();
            initSevenModel();
        });
        channel_new_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            pageNumber++;
            TouchUtils.new_home_pageNum = pageNumber;
            // Passes the shared counter, which was just set equal to pageNumber.
            initBottomImage(TouchUtils.new_home_pageNum, TouchUtils.pageSize);
        });
    }

    /**
     * Loads one page of videos with the stored token and a new, unfilled ModelBean. On refresh it
     * clears the list and rebuilds the adapter; on load-more it appends and notifies only the new
     * range. The reply ends the pull in progress; a reply after the view is gone is dropped.
     */
    private boolean initBottomImage(int pageNumber, int pageSize) {

        ModelBean modelBean = new ModelBean();

        UrlLink.getInstance().getModelVideoList(SharedUtils.getInstance(getContext()).getToken(), modelBean, pageNumber, pageSize, new MessageCallBack.getModelVideoList() {
            @Override
            public void getModelVideoList(VideoListBean bean) {
                if (channel_new_pull == null) {
                    return;
                }
                if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {
                    if (isRefres) {
                        mlist.clear();
                        oldListSize = 0;
                    } else {
                        oldListSize = mlist.size();
                    }
                    for (VideoListBean.Rows rows : bean.getRows()) {
                        mlist.add(rows);
                    }
                    newListSize = mlist.size();
                    // For example, 10 rows shown plus 10 new gives a notify range starting at 10
                    // with length 10.
                    addListSize = newListSize - oldListSize;
                    if (isRefres || homeImageAdapter == null) {
                        initRecyclerView();
                    } else {
                        homeImageAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        homeImageAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    // Hides the placeholder that an earlier empty or failed reply may have shown.
                    no_data_image.setVisibility(View.GONE);
                    isSuccess = true;
                } else if ((bean.getCode() == 200 && bean.getRows().isEmpty())) {
                    isSuccess = true;
                    channel_new_pull.setEnableLoadMore(false);
                    // An empty first page shows the placeholder, and an empty later page shows
                    // only a toast.
                    if (mlist.isEmpty()) {
                        no_data_image.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getContext(), "暂无更多了！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isSuccess = false;
                    // A failed reply shows the placeholder even when earlier rows are still
                    // listed.
                    no_data_image.setVisibility(View.VISIBLE);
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
        if (channel_new_pull != null) {
            channel_new_pull.finishRefresh(isSuccess);
            channel_new_pull.finishLoadMore(isSuccess);
        }
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            pageNumber--;
            // Keeps the shared counter in step with the local one after the step back.
            TouchUtils.new_home_pageNum = pageNumber;
        }
    }

    private void initRecyclerView() {
        homeImageAdapter = new HomeImageAdapter(getContext(), mlist, 8);
        // Two columns; a refresh reply replaces both the layout manager and the adapter.
        channel_new_recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // With nested scrolling off, the grid leaves scrolling to its parent rather than scrolling
        // on its own.
        channel_new_recycler.setNestedScrollingEnabled(false);

        channel_new_recycler.setAdapter(homeImageAdapter);
    }

    private void initBannerView() {
        BannerCode bannerCode = new BannerCode();
        // The location code selects which banner set the request returns.
        bannerCode.setLocationCode("channel_up");
        UrlLink.getInstance().getBannerDatalist(bannerCode, new MessageCallBack.getBannerDatalist() {
            @Override
            public void getBannerDatalist(BannerDataListGsonBean bean) {

                // The null check drops a reply that arrives after the view is gone.
                if (bean.getCode() == 200 && !bean.getRows().isEmpty() && channel_banner != null) {

                    // Each successful reply reconfigures and creates the pager again, so a refresh
                    // rebuilds it. The lifecycle registry ties its looping to this fragment.
                    channel_banner.setLifecycleRegistry(getLifecycle())
                            .setPageStyle(4)
                            .setPageMargin(15)
                            .setRevealWidth(60)
                            .setScrollDuration(1000)
                            .setIndicatorSliderColor(getContext().getResources().getColor(R.color.black),
                                    getContext().getResources().getColor(R.color.white))
                            .setAdapter(new BannerViewAdapter(getContext(), bean))
                            .create();

                    // Loads the reply's rows into the pager just created.
                    channel_banner.refreshData(bean.getRows());
                }
            }


            // On failure the last banner shown stays.
            @Override
            public void error(String errorMessage) {

            }

            @Override
            public void systemError(int code) {

            }
        });
    }

    @Override
    public void onPause() {
        // 停止轮播
        if (channel_banner != null) {
            channel_banner.stopLoop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始轮播
        if (channel_banner != null) {
            channel_banner.startLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Looping is stopped again on destroy, but only if the view is still bound.
        if (channel_banner != null) {
            channel_banner.stopLoop();
        }
    }

    @Override
    protected int setLayoutId() {
        // The layout must hold all six ids bound for this fragment.
        return R.layout.fragment_channel_new;
    }


}
