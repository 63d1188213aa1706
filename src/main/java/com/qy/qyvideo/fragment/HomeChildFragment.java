/*
 * Displays one video group as a page: a rounded banner carousel, a horizontal thumbnail strip kept
 * in step with it, and a two-column grid of the group's videos loaded page by page under a
 * pull-to-refresh layout. initmain restores the group, requests the banner and page 1, wires the
 * change button and registers a broadcast receiver. Refresh returns to page 1 and reloads the
 * banner; load-more asks for the next page, and both mirror the counter into
 * TouchUtils.new_home_pageNum. The grid callback replaces or extends mlist before finishPull ends
 * the gesture. While the page is visible, the receiver scrolls to the top and refreshes.
 */
package com.qy.qyvideo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.BannerLittleAdapter;
import com.qy.qyvideo.adapter.BannerViewAdapter;
import com.qy.qyvideo.adapter.HomeImageAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.bean.BannerCode;
import com.qy.qyvideo.bean.ModelBean;
import com.qy.qyvideo.gsonbean.BannerDataListGsonBean;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.LogUtils;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

//模型fragment
public class HomeChildFragment extends BaseFragment {
    @BindView(R.id.banner_view)
    BannerViewPager banner_view;

    @BindView(R.id.little_image_recycler)
    RecyclerView little_image_recycler;

    @BindView(R.id.bottom_video_layout)
    RecyclerView bottom_video_layout;

    @BindView(R.id.home_new_pull)
    SmartRefreshLayout home_new_pull;

    @BindView(R.id.no_data_image)
    ImageView no_data_image;

    @BindView(R.id.change_banner)
    RelativeLayout change_banner;

    @BindView(R.id.child_scroll)
    ScrollView child_scroll;

    /**
     * Built anew by each initBanner; the banner's page callback and the thumbnail clicks both act
     * on it.
     */
    private BannerLittleAdapter bannerLittleAdapter;
    private HomeImageAdapter homeImageAdapter;
    private String[] imageUrl;
    private static final String TAG = "HomeChildFragment";
    /**
     * Lets the broadcast receiver act only on the page currently in view.
     */
    private boolean isVisible = false;
    /**
     * True while the pending grid request is a refresh; the callback then replaces mlist instead
     * of appending.
     */
    private boolean isRefres = true;
    private List<VideoListBean.Rows> mlist = new ArrayList<>();
    private int pagenumber = 1;
    private int oldListSize;
    private int newListSize;
    private int addListSize;
    private boolean flag = false;
    /**
     * The group whose videos are listed; its id is the parent id of each grid request and is
     * handed to the adapter.
     */
    private GroupListGsonBean.Rows rows;
    /**
     * Set only by the grid callbacks and passed to finishPull to end the gesture as passed or
     * failed.
     */
    private boolean isSuccess;
    private MyBroadcastReceiver myBroadcastReceiver;

    public HomeChildFragment() {
    }

    /**
     * rows is the group whose videos this page lists. It is kept in the arguments too, since a page
     * the system recreates comes through the no-argument constructor.
     */
    public HomeChildFragment(GroupListGsonBean.Rows rows) {
        this.rows = rows;
        Bundle arguments = new Bundle();
        arguments.putString("rows", new Gson().toJson(rows));
        setArguments(arguments);
    }


    @Override
    protected void initmain() {
        // A recreated page has no rows yet, so it is read back from the JSON stored in the
        // arguments.
        if (rows == null && getArguments() != null) {
            rows = new Gson().fromJson(getArguments().getString("rows"), GroupListGsonBean.Rows.class);
        }
        // The no-data image stays shown until a page with rows arrives.
        no_data_image.setVisibility(View.VISIBLE);
        initPull();
        initBannerView();
        initBottomImage(pagenumber, TouchUtils.pageSize);
        initChangeBanner();
        doRegisterReceiver();
    }

    /**
     * 初始化换一换的数据
     */
    private void initChangeBanner() {
        // Each tap asks for banner data at location "main_up" again; only a reply with code 200
        // and rows rebuilds the banner, and error replies are ignored.
        change_banner.setOnClickListener(v -> {
            UrlLink.getInstance().getChangeBannerDate("main_up", new MessageCallBack.getChangeBannerDate() {
                @Override
                public void getChangeBannerDate(BannerDataListGsonBean bean) {
                    if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {
                        initBanner(bean);
                    }
                }

                @Override
                public void error(String errorMessage) {

                }

                @Override
                public void systemError(int code) {

                }
            });
        });

    }

    private void initPull() {
        home_new_pull.setRefreshHeader(new ClassicsHeader(getContext()));
        home_new_pull.setRefreshFooter(new ClassicsFooter(getContext()));
        //刷新事件监听
        home_new_pull.setOnRefreshListener(refreshLayout -> {
            // Refresh resets the counter both here and in the shared TouchUtils copy before the
            // request is made.
            pagenumber = 1;
            TouchUtils.new_home_pageNum = pagenumber;
            //加载最新数据
            isRefres = true;
            initBottomImage(pagenumber, TouchUtils.pageSize);
            // Re-enables load-more, which an empty page may have turned off, and reloads the
            // banner along with the grid.
            home_new_pull.setEnableLoadMore(true);
            initBannerView();
        });
        home_new_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            // The counter advances before the request; stepBack reverses it if the page fails.
            pagenumber++;
            TouchUtils.new_home_pageNum = pagenumber;
            initBottomImage(pagenumber, TouchUtils.pageSize);
        });
    }

    /**
     * 初始化首页的下面图片展示初始化recyclerview
     */

    private boolean initBottomImage(int pagenum, int pageSize) {
        ModelBean modelBean = new ModelBean();
        // If rows is null the call throws, the stack trace is printed and the request goes out
        // with no parent id set.
        try {
            modelBean.setParentId(String.valueOf(rows.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is the isSuccess field as it stands when getModelVideoList returns; only the
        // callback below sets it, and it ends the pull in progress with it; a reply after the view
        // is gone is dropped.
        UrlLink.getInstance().getModelVideoList(SharedUtils.getInstance(getContext()).getToken(), modelBean, pagenum, pageSize, new MessageCallBack.getModelVideoList() {
            @Override
            public void getModelVideoList(VideoListBean bean) {
                if (home_new_pull == null) {
                    return;
                }
                if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {
                    if (isRefres) {
                        mlist.clear();
                        oldListSize = 0;
                    } else {
                        oldListSize = mlist.size();
                    }
                    for (VideoListBean.Rows row : bean.getRows()) {
                        mlist.add(row);
                    }
                    newListSize = mlist.size();
                    // Example: 12 rows held and a next page of 12 give oldListSize 12, newListSize
                    // 24, addListSize 12, so the insert notice covers positions 12 to 23.
                    addListSize = newListSize - oldListSize;
                    // A refresh, or the first page since the adapter was missing, creates a fresh
                    // adapter and layout; later pages only notify.
                    if (isRefres || homeImageAdapter == null) {
                        initRecyclerView();
                    } else {
                        homeImageAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        homeImageAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    no_data_image.setVisibility(View.GONE);
                    isSuccess = true;
                } else if (bean.getCode() == 200 && bean.getRows().isEmpty()) {
                    isSuccess = true;
                    // Code 200 with no rows ends paging until the next refresh; an empty list
                    // shows the no-data image, otherwise a toast says there is no more.
                    home_new_pull.setEnableLoadMore(false);
                    if (mlist.isEmpty()) {
                        no_data_image.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getContext(), "暂无更多了！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isSuccess = false;
                    // A failed reply makes the no-data image visible whether or not rows are
                    // already listed.
                    no_data_image.setVisibility(View.VISIBLE);
                    stepBack();
                }
                finishPull();
            }

            @Override
            public void systemError(int code) {
                // A system error steps the page counter back like a failed reply; a plain error
                // ends the pull without doing so.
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
        if (home_new_pull != null) {
            home_new_pull.finishRefresh(isSuccess);
            home_new_pull.finishLoadMore(isSuccess);
        }
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            pagenumber--;
            TouchUtils.new_home_pageNum = pagenumber;
        }
    }

    private void initRecyclerView() {
        homeImageAdapter = new HomeImageAdapter(getContext(), mlist, 6);
        // Needs rows set; the group id goes to the adapter along with the video list.
        homeImageAdapter.setGroupRows(rows.getId());
        bottom_video_layout.setLayoutManager(new GridLayoutManager(getContext(), 2));
        bottom_video_layout.setNestedScrollingEnabled(false);
        bottom_video_layout.setAdapter(homeImageAdapter);
    }

    private void initBannerView() {
        // Banner content is asked for by location code "main_up", the same code the change button
        // uses; the reply goes straight to initBanner, which filters it, and errors are ignored.
        BannerCode bannerCode = new BannerCode();
        bannerCode.setLocationCode("main_up");
        UrlLink.getInstance()
                .getBannerDatalist(bannerCode,
                        new MessageCallBack.getBannerDatalist() {
                            @Override
                            public void getBannerDatalist(BannerDataListGsonBean bannerDataListGsonBean) {
                                initBanner(bannerDataListGsonBean);
                            }

                            @Override
                            public void error(String errorMessage) {
                            }

                            @Override
                            public void systemError(int code) {
                            }
                        });
        // Corner radius and an empty page-click listener are applied on each call, independent of
        // the request's outcome.
        banner_view.setRoundCorner(20);
        banner_view.setOnPageClickListener((view, position) -> {

        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            Log.d(TAG, "setUserVisibleHint: true");
            // isVisible follows the hint a pager passes in and starts out false.
            isVisible = true;
        } else {
            Log.d(TAG, "setUserVisibleHint: false");
            isVisible = false;
        }
    }

    final void initBanner(BannerDataListGsonBean bannerDataListGsonBean) {
        // Data without code 200 or with no rows leaves the current banner and thumbnails
        // untouched, and data that arrives after the view is gone is dropped.
        if (bannerDataListGsonBean.getCode() == 200 && !bannerDataListGsonBean.getRows().isEmpty() && banner_view != null) {
            banner_view
                    .setLifecycleRegistry(getLifecycle())
                    .setAdapter(new BannerViewAdapter(getContext(), bannerDataListGsonBean))
                    .setIndicatorVisibility(View.GONE)
                    .setScrollDuration(1000)
                    .create();
            // When the banner page changes, the thumbnail strip marks the same position and
            // redraws.
            banner_view.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    bannerLittleAdapter.setCurrentItem(position);
                    bannerLittleAdapter.notifyDataSetChanged();
                }
            });
            banner_view.refreshData(bannerDataListGsonBean.getRows());

            LogUtils.e(TAG, new Gson().toJson(bannerDataListGsonBean));

            // One URL per banner row, in the same order, so thumbnail position i matches banner
            // page i.
            imageUrl = new String[bannerDataListGsonBean.getRows().size()];
            try {
                for (int i = 0; i < bannerDataListGsonBean.getRows().size(); i++) {
                    imageUrl[i] = bannerDataListGsonBean.getRows().get(i).getUrl();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            little_image_recycler.setLayoutManager(linearLayoutManager);
            bannerLittleAdapter = new BannerLittleAdapter(getContext(), imageUrl);
            little_image_recycler.setAdapter(bannerLittleAdapter);

            // Tapping a thumbnail jumps the banner to that page, whose page-change callback then
            // updates the strip.
            bannerLittleAdapter.SteOnClick(position -> {
                //点击小图的图片更换顶部图片，需要动态监听顶部图片更换时间
                banner_view.setCurrentItem(position);
                bannerLittleAdapter.notifyDataSetChanged();
            });
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_child;
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every page of this type receives the broadcast, so only the visible one scrolls to
            // the top and starts a refresh after a 100 ms delay.
            if (isVisible) {
                child_scroll.smoothScrollTo(0, 0);
                home_new_pull.autoRefresh(100);
            }

        }
    }


    private void doRegisterReceiver() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("com.qy.qyvideo.double");
        // Registered on the activity, so it is unregistered there in onDestroy.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * The banner stops auto-scrolling while paused and restarts in onResume.
     */
    @Override
    public void onPause() {
        if (banner_view != null) {
            banner_view.stopLoop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner_view != null) {
            banner_view.startLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner_view != null) {
            banner_view.stopLoop();
        }
        // The null check lets a page whose initmain never ran skip the unregister.
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }
}
