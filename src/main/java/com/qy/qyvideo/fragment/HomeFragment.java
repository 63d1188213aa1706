/*
 * Shows a paged, searchable list of videos with pull-to-refresh, load-more and a retry view for
 * network failure. Every request goes through initGetVideoList. Its callback uses the shared
 * isRefres flag to decide whether the page replaces mlist or is appended to it, then updates the
 * adapter and the status layouts. pageNumber and its mirror TouchUtils.home_pageNum are advanced
 * before a load-more and stepped back on failure, and finishPull ends whichever pull gesture is
 * running. search_key carries the active search into later pages.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.HomeAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.bean.SearchBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * HomeFragment_ViewBinding fills the view fields by id. The other fields hold paging and search
 * state that the listeners and the request callback share.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_recyclerview)
    RecyclerView home_recyclerview;
    //查询的数据源
    private List<VideoListBean.Rows> mlist = new ArrayList<>();

    /**
     * Created on the refresh path (initRecyclerView), or by the first page that arrives at all.
     * Load-more only notifies it once it exists.
     */
    private HomeAdapter homeAdapter;
    //初始化数据状态：首次或刷新、滑动
    private boolean isRefres = true;
    //页面
    private int pageNumber = 1;
    //网路加载失败默认页面
    @BindView(R.id.pull_layout)
    SmartRefreshLayout pullRefreshLayout;//上下拉
    @BindView(R.id.image_layout)
    RelativeLayout null_message;
    @BindView(R.id.button_reflash)
    Button button_reflash;

    /**
     * Load-more sends this keyword, so later pages stay within the current search. Pull-to-refresh
     * and the retry button reset it to "".
     */
    private String search_key = "";

    @BindView(R.id.edit_input)
    EditText edit_input;

    /**
     * Outcome of the latest reply. Each callback branch sets it before finishPull reads it.
     */
    boolean isSuccess;

    /**
     * Scratch values for the reply callback, used only to find the range of rows just appended.
     */
    private int oldListSize;
    private int newListSize;
    private int addListSize;

    @BindView(R.id.meiyoushuju)
    RelativeLayout meiyoushuju;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initmain() {
        // Installs the classic header and footer shown during pull-to-refresh and load-more.
        pullRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        pullRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        initPull();
        // Both status layouts start hidden, and the first reply decides what is shown.
        null_message.setVisibility(View.GONE);
        meiyoushuju.setVisibility(View.GONE);
        // First load asks for page 1 with no search key; isRefres starts true, so the reply builds
        // the adapter.
        initGetVideoList("", 1, TouchUtils.pageSize);
        initSearch();

    }

    private void initSearch() {
        edit_input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Starts over like a refresh, so the response replaces the list and paging begins
                // again at page 1.
                startOver();
                // Read after startOver, so this keyword is what later load-more pages send.
                search_key = edit_input.getText().toString();
                initGetVideoList(search_key, 1, TouchUtils.pageSize);
                // Returning true consumes the search action; other IME actions fall through to
                // default handling.
                return true;
            }
            return false;
        });
    }

    private void initPull() {
        //下拉刷新
        pullRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新操作
            isRefres = true;//刷新
            // Resets paging and drops any search, so a refresh always asks for the unfiltered
            // first page.
            pageNumber = 1;
            // TouchUtils.home_pageNum mirrors pageNumber for code outside this class.
            TouchUtils.home_pageNum = 1;
            search_key = "";
            initGetVideoList(search_key, 1, TouchUtils.pageSize);
            // Turns load-more back on in case an empty page switched it off.
            pullRefreshLayout.setEnableLoadMore(true);
        });
        //上拉加载
        pullRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载操作
            isRefres = false;//加载
            // Incremented before the request, so pageNumber names the page being fetched; a
            // failed request steps it back.
            pageNumber++;
            TouchUtils.home_pageNum = pageNumber;
            initGetVideoList(search_key, pageNumber, TouchUtils.pageSize);
        });
        //无网络重新加载刷新
        button_reflash.setOnClickListener(v -> {
            // Retry drops the search and refetches the first page; a reply of any kind hides the
            // network-failure layout again.
            startOver();
            search_key = "";
            initGetVideoList("", 1, TouchUtils.pageSize);
        });
    }

    /** A new first page (search or retry) replaces the list and pages on from page 1 again. */
    private void startOver() {
        isRefres = true;
        pageNumber = 1;
        TouchUtils.home_pageNum = 1;
        pullRefreshLayout.setEnableLoadMore(true);
    }

    //加载数据
    private boolean initGetVideoList(String searchKey, int pageNum, int pageSize) {

        //请求体
        SearchBean searchBean = new SearchBean();
        // Only the search key goes in the body; the stored token and the paging values travel as
        // separate arguments.
        searchBean.setSearchKey(searchKey);

        //请求获取到值
        UrlLink.getInstance().getVideoList(SharedUtils.getInstance(getContext()).getToken(), searchBean, pageNum, pageSize, new MessageCallBack.getVideoList() {
            @Override
            public void getVideoList(VideoListBean message) {
                // Every reply, whatever its code, is posted on the default EventBus before this
                // fragment handles it.
                EventBus.getDefault().post(message);

                //说明网络请求成功，那么首次刷新页面显示正常
                home_recyclerview.setVisibility(View.VISIBLE);
                null_message.setVisibility(View.GONE);

                // Code 200 with rows merges the page into mlist, code 200 with no rows marks the
                // end of the list, and any other code counts as failure.
                if (message.getCode() == 200 && !message.getRows().isEmpty()) {

                    if (message.getRows().size() == 0) {
                        meiyoushuju.setVisibility(View.VISIBLE);
                    } else {
                        meiyoushuju.setVisibility(View.GONE);
                    }
                    //刷新则清理掉原先list中数据
                    if (isRefres) {
                        mlist.clear();
                        // With oldListSize at 0, addListSize becomes the size of the whole page.
                        oldListSize = 0;
                    } else {
                        oldListSize = mlist.size();
                    }
                    for (VideoListBean.Rows row : message.getRows()) {
                        mlist.add(row);
                    }

                    newListSize = mlist.size();
                    // Example: on a load-more with 20 rows already shown and 20 new ones,
                    // oldListSize is 20, newListSize 40 and addListSize 20, so the notifications
                    // cover positions 20 to 39.
                    addListSize = newListSize - oldListSize;

                    //异步刷新
                    if (isRefres || homeAdapter == null) {
                        // This path handles both a refresh and a page that arrives while there is
                        // no adapter yet, so the notify calls below never run on a null adapter.
                        initRecyclerView();
                    } else {
                        //若数据有更新，刷新数据
                        homeAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        homeAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    isSuccess = true;

                } else if (message.getCode() == 200 && message.getRows().isEmpty()) {

                    isSuccess = true;
                    meiyoushuju.setVisibility(View.GONE);
                    // Load-more stays off at the end of the list until a refresh, search or retry
                    // turns it back on.
                    pullRefreshLayout.setEnableLoadMore(false);
                    if (!mlist.isEmpty()) {
                        // The toast appears only when earlier rows are shown, so an empty first
                        // result gives no message.
                        Toast.makeText(getContext(), "暂无更多了！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 code fails the pull, and a load-more gives back its page number.
                    isSuccess = false;
                    stepBack();
                }
                finishPull();
            }

            @Override
            public void systemError(int code) {
                //无网络
                null_message.setVisibility(View.VISIBLE);
                home_recyclerview.setVisibility(View.GONE);
                meiyoushuju.setVisibility(View.GONE);
                isSuccess = false;
                stepBack();
                finishPull();
            }

            @Override
            public void error(String message) {
                // Ends the pull as failed without touching the layouts or the page counter.
                isSuccess = false;
                finishPull();
            }
        });

        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        pullRefreshLayout.finishRefresh(isSuccess);
        pullRefreshLayout.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            pageNumber--;
            TouchUtils.home_pageNum = pageNumber;
        }
    }

    private void initRecyclerView() {

        // Builds a new layout manager and adapter over mlist each time it runs. Appended pages
        // reach the screen through the notify calls instead.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        home_recyclerview.setLayoutManager(layoutManager);
        homeAdapter = new HomeAdapter(getContext(), mlist);
        home_recyclerview.setAdapter(homeAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
