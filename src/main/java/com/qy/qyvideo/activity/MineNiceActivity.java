/*
 * Shows the user's likes (获赞) in a paged pull-to-refresh list. initmain wires the title bar, the
 * refresh header and footer and both pull listeners, then loads page 1. Pull-down resets to page 1
 * and rebuilds the adapter, and pull-up requests the next page and appends it. Each listener sets
 * isRefres before sending its request, and the reply reads that flag to choose between replacing
 * and appending. Every reply sets isSuccess and ends the pull through finishPull, and a failed
 * load-more undoes its page increment through stepBack.
 */
package com.qy.qyvideo.activity;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.MineNiceAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.ListCommentGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.TouchUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞页面
 **/
public class MineNiceActivity extends BaseActivity {

    @BindView(R.id.mine_nice_recyclerview)
    RecyclerView mine_nice_recyclerview;

    @BindView(R.id.title_message)
    TextView title_message;

    @BindView(R.id.title_image)
    ImageView title_image;

    @BindView(R.id.mine_nice_list_pull)
    SmartRefreshLayout mine_nice_list_pull;



    /**
     * The same list object is handed to each new adapter, and later pages are appended to it
     * before the adapter is notified.
     */
    private List<ListCommentGsonBean.Data> mlist = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * True makes the next reply replace mlist, and false makes it append. It starts true so the
     * first load in initmain builds the adapter.
     */
    private boolean isRefres = true;
    /**
     * Outcome of the last reply, passed to finishPull and returned by initSetRecyclerView.
     */
    boolean isSuccess;
    /**
     * Last page asked for; a refresh sets it back to 1, so the next load-more asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * These three sizes locate the appended range. For example, with 20 rows shown and a page of
     * 20 arriving, old is 20, new is 40, and add is 20.
     */
    private int oldListSize;
    private int newListSize;
    private int addListSize;
    private MineNiceAdapter mineNiceAdapter;

    @Override
    protected int getViewID() {
        return R.layout.activity_mine_nice;
    }

    @Override
    protected void initmain() {

        title_image.setOnClickListener(v -> finish());
        title_message.setText("获赞");

        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);

        mine_nice_list_pull.setRefreshFooter(new ClassicsFooter(this));
        mine_nice_list_pull.setRefreshHeader(new ClassicsHeader(this));
        mine_nice_list_pull.setOnRefreshListener(refreshLayout -> {

            isRefres = true;
            initSetRecyclerView(1, TouchUtils.pageSize);
            pageNumber = 1;

            // Turns load-more back on, because an empty page turns it off.
            mine_nice_list_pull.setEnableLoadMore(true);

        });

        mine_nice_list_pull.setOnLoadMoreListener(refreshLayout -> {
            // Set before the request, so the reply appends instead of replacing.
            isRefres = false;

            ++pageNumber;
            initSetRecyclerView(pageNumber, TouchUtils.pageSize);
        });


        // First load, with isRefres still at its initial true.
        initSetRecyclerView(1, TouchUtils.pageSize);

        // Load-more then starts only when the user pulls up, not as soon as the list is scrolled
        // to its end.
        mine_nice_list_pull.setEnableAutoLoadMore(false);

    }




    /**
     * Fetches one page of likes and applies it to mlist; the reply ends a pull in progress with its
     * outcome (finishPull).
     */
    private boolean initSetRecyclerView(int page_pageNumber, int page_pageSize) {


        // With no stored token no request is sent, and a pull ends with isSuccess's last value
        // (false at start).
        if (sharedPreferences.contains("token")) {

            // The token comes from the "user" preferences that initmain opened.
            UrlLink.getInstance().getListComment(sharedPreferences.getString("token", null), page_pageNumber, page_pageSize, new MessageCallBack.getListComment() {
                @Override
                public void error(String msg) {

                }

                @Override
                public void getListComment(ListCommentGsonBean bean) {
                    // Drops a reply that arrives after the screen has closed, so the views are
                    // left alone.
                    if (isDestroyed()) {
                        return; // the screen was closed before the reply came
                    }


                    // A 200 code with at least one row is applied to mlist.
                    if (bean.getCode()==200 && !bean.getData().isEmpty()){

                        if (isRefres){
                            mlist.clear();
                            oldListSize = 0;

                        }else {
                            oldListSize = mlist.size();
                        }



                        for (ListCommentGsonBean.Data row : bean.getData()){

                            mlist.add(row);


                        }

                        newListSize = mlist.size();

                        addListSize = newListSize - oldListSize;

                        // A refresh builds a new layout manager and adapter over mlist, while a
                        // load-more only notifies the rows it added.
                        if (isRefres) {

                            mineNiceAdapter = new MineNiceAdapter(MineNiceActivity.this,mlist);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MineNiceActivity.this);
                            mine_nice_recyclerview.setLayoutManager(linearLayoutManager);
                            mine_nice_recyclerview.setAdapter(mineNiceAdapter);


                        } else {
                            // The start index, mlist.size() - addListSize, equals oldListSize. In
                            // the example above, it inserts rows 20 to 39.
                            mineNiceAdapter.notifyItemRangeInserted(mlist.size() - addListSize,addListSize);
                            mineNiceAdapter.notifyItemRangeChanged(mlist.size() - addListSize,addListSize);
                        }

                        isSuccess = true;

                    }else if (bean.getCode()==200 && bean.getData().isEmpty()){


                        isSuccess = true;

                        // An empty page ends paging. The toast appears only if rows are already
                        // shown, so an empty first load shows no toast.
                        mine_nice_list_pull.setEnableLoadMore(false);

                        if (!mlist.isEmpty()){
                            Toast.makeText(MineNiceActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                        }


                    }else {

                        // Any other code counts as a failure.
                        isSuccess = false;
                        stepBack();
                    }
                    // Ends whichever pull is in progress with this reply's outcome.
                    finishPull();

                }

                @Override
                public void systemError(int code) {
                    if (isDestroyed()) {
                        return; // the screen was closed before the reply came
                    }

                    isSuccess = false;
                    stepBack();
                    finishPull();


                }
            });


        } else {
            // With no token, no request is sent, and the pull ends with isSuccess's last value.
            finishPull();
        }


        // Returns isSuccess as it stands when the method returns. It reflects this request only if
        // the callback has already run.
        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        // Both are called because the reply does not record which kind of pull started it.
        mine_nice_list_pull.finishRefresh(isSuccess);
        mine_nice_list_pull.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        // A refresh always asks for page 1, so only a load-more has a page to give back.
        if (!isRefres) {
            pageNumber--;
        }
    }

}
