/*
 * Runs a video search screen. search_layout reports a submitted term, and initLink asks UrlLink
 * for one page of matching videos using the saved token. The reply fills mlist and shows it in a
 * two-column grid. Pull-to-refresh reloads page 1 for the stored key, and pulling up asks for the
 * next page. Each listener sets pageNumber and isRefres before calling initLink, because the
 * shared reply handler reads isRefres when the answer arrives to choose between replacing and
 * appending.
 */
package com.qy.qyvideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltedor.searchmlist.SearchLayout;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.HomeImageAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.ModelBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private static final String TAG = SearchActivity.class.getSimpleName();
    @BindView(R.id.search_layout)
    SearchLayout search_layout;
    @BindView(R.id.search_item_recycler)
    RecyclerView search_item_recycler;
    @BindView(R.id.search_pull)
    SmartRefreshLayout search_pull;
    @BindView(R.id.no_data_image)
    ImageView no_data_image;

    /**
     * Comma-separated terms, split below into the two lists handed to search_layout.initData.
     */
    private String oldDataText = "花,天气,美食,文化";
    private String hotDataText = "宗族,历史,柿子";
    private String key;
    private int pageNumber = 1;
    /**
     * True for a page-1 load (new search or refresh), which replaces mlist; false for load-more,
     * which appends to it.
     */
    private boolean isRefres = true;
    private List<VideoListBean.Rows> mlist = new ArrayList<>();
    private HomeImageAdapter homeImageAdapter;
    /**
     * Bookkeeping for an append: the size before and after the new rows, and the difference
     * between them.
     */
    private int oldListSize;
    private int newListSize;
    private int addListSize;

    List oldData = Arrays.asList(oldDataText.split(","));
    List hotData = Arrays.asList(hotDataText.split(","));
    private boolean isSuccess;

    @Override
    protected int getViewID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initmain() {
        search_pull.setVisibility(View.GONE);
        initSearch();
        initPull();
    }

    private void initPull() {
        search_pull.setRefreshFooter(new ClassicsFooter(this));
        search_pull.setRefreshHeader(new ClassicsHeader(this));
        search_pull.setOnRefreshListener(refreshlayout -> {
            pageNumber = 1;
            // TouchUtils.search_pageNum is a static copy kept in step with pageNumber at every
            // change.
            TouchUtils.search_pageNum = 1;
            isRefres = true;
            initLink(pageNumber, TouchUtils.pageSize, key);
            search_pull.setEnableLoadMore(true);

        });

        search_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            // The counter moves forward before the request; stepBack undoes this if the reply
            // fails.
            pageNumber++;
            TouchUtils.search_pageNum = pageNumber;

            initLink(pageNumber, TouchUtils.pageSize, key);

        });
    }

    private void initSearch() {
        search_layout.initData(oldData, hotData, new SearchLayout.setSearchCallBackListener() {
            @Override
            public void SaveOldData(ArrayList<String> data) {

            }

            @Override
            public void ClearOldData() {

            }

            @Override
            public void Search(String searchViewText) {

                // A new search drops the previous results and asks for page 1 again; key keeps the
                // term for later refresh and load-more calls.
                itemdelelte();
                pageNumber = 1;
                isRefres = true;
                search_pull.setEnableLoadMore(true);
                initLink(1, TouchUtils.pageSize, searchViewText);
                key = searchViewText;

            }

            @Override
            public void Back() {
                finish();
            }

            @Override
            public void itemdelelte() {
                search_pull.setVisibility(View.GONE);
                key = "";
                mlist.clear();
            }
        });
    }

    /**
     * The reply sets isSuccess and ends a pull in progress with it (finishPull); error leaves it
     * unchanged.
     */
    private boolean initLink(int pageNumber, int pageSize, String searchKey) {
        ModelBean bean = new ModelBean();
        bean.setSearchKey(searchKey);

        UrlLink.getInstance().getModelVideoList(SharedUtils.getInstance(this).getToken(), bean, pageNumber, pageSize, new MessageCallBack.getModelVideoList() {
            @Override
            public void getModelVideoList(VideoListBean videoList) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                // Code 200 with rows: the results are shown and the no-data image is hidden.
                if (videoList.getCode() == 200 && !videoList.getRows().isEmpty()) {
                    search_pull.setVisibility(View.VISIBLE);
                    // A page-1 reply starts from an empty list. An append counts from the current
                    // size.
                    if (isRefres) {
                        mlist.clear();
                        oldListSize = 0;
                    } else {
                        oldListSize = mlist.size();
                    }

                    for (VideoListBean.Rows row : videoList.getRows()) {
                        mlist.add(row);
                    }
                    newListSize = mlist.size();
                    // For example, with 20 rows shown and 10 arriving: oldListSize 20, newListSize
                    // 30, addListSize 10. The adapter is then told about 10 new items starting at
                    // position 20.
                    addListSize = newListSize - oldListSize;

                    if (isRefres) {
                        // Every page-1 reply builds a fresh adapter. The append branch relies on
                        // the adapter made by an earlier page-1 reply.
                        initRecyclerView(searchKey);
                    } else {
                        homeImageAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                        homeImageAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                    }
                    no_data_image.setVisibility(View.GONE);
                    isSuccess = true;

                } else if (videoList.getCode() == 200 && videoList.getRows().isEmpty()) {
                    isSuccess = true;
                    search_pull.setEnableLoadMore(false);
                    if (mlist.isEmpty()) {
                        no_data_image.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(SearchActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Any other code counts as a failure: the page counter is rolled back and the
                    // no-data image is shown.
                    isSuccess = false;
                    stepBack();
                    no_data_image.setVisibility(View.VISIBLE);
                }
                // Runs for all three outcomes, so the refresh or load-more spinner stops.
                finishPull();


            }

            @Override
            public void error(String errorMessage) {

            }

            @Override
            public void systemError(int errorCode) {
                // The same guard as in the success path keeps a late failure from touching views
                // of a closed screen.
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                isSuccess = false;
                stepBack();
                finishPull();

            }
        });
        // Returns isSuccess as it stands when initLink returns; the callback sets it when it runs.
        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        search_pull.finishRefresh(isSuccess);
        // Both are called because the handler does not record whether the request came from a
        // refresh or a load-more.
        search_pull.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        if (!isRefres) {
            pageNumber--;
            TouchUtils.search_pageNum = pageNumber;
        }
    }

    private void initRecyclerView(String searchKey) {

        // The adapter receives the same mlist object that later appends add to.
        homeImageAdapter = new HomeImageAdapter(this, mlist, 7);
        homeImageAdapter.searchKey(searchKey);
        // A two-column grid. Nested scrolling is off, so the refresh layout handles the drag
        // gestures.
        search_item_recycler.setLayoutManager(new GridLayoutManager(this, 2));
        search_item_recycler.setNestedScrollingEnabled(false);
        search_item_recycler.setAdapter(homeImageAdapter);
    }
}
