/*
 * Shows a three-column grid of videos, either someone's works or one of their favorites groups,
 * taken from the server in pages. Intent extras choose whose list is shown and which kind.
 * initSetRecyclerView turns the ismine and type extras into one of four requests. initmain sends
 * no request, so the first load comes from onResume. Pull-down resets to page 1, and pull-up moves
 * to the next page, each asking for up to 10000 rows. Each successful reply goes through
 * initgetvideo, which adds the rows to rowsList. rowsList is held in the container bean that the
 * adapter receives.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.MineVideoAllAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.GroupIdBean;
import com.qy.qyvideo.gsonbean.MyVideoManageListGsonBean;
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
 * 我的全部作品
 * 　　
 * 或者   我收藏的全部视频
 **/
public class MyAllWorkActivity extends BaseActivity {
    @BindView(R.id.title_image)
    ImageView title_image;

    @BindView(R.id.title_message)
    TextView title_message;

    @BindView(R.id.my_all_work_recyclerview)
    RecyclerView my_all_work_recyclerview;

    private Intent intent;
    private String groupId;
    /**
     * Rebuilt for each works request and filled with the group id, plus the user id when viewing
     * another user.
     */
    private GroupIdBean groupIdBean;
    /**
     * Container handed to the adapter; after each merge, its rows are set to rowsList.
     */
    private MyVideoManageListGsonBean myVideoManageListGsonBean_bean = new MyVideoManageListGsonBean();
    private MineVideoAllAdapter mineVideoAllAdapter;
    /**
     * All rows received since the last refresh, in arrival order.
     */
    private List<MyVideoManageListGsonBean.Rows> rowsList = new ArrayList<>();
    private MyVideoManageListGsonBean.Rows row;

    /**
     * True makes the next merge clear and rebuild, and false makes it append. It starts true so
     * the first reply builds the grid.
     */
    private boolean isRefres = true;
    private int pageNumber = 1;
    private int addListSize;
    private int oldListSize;
    private int newListSize;
    @BindView(R.id.myallwork_pull)
    SmartRefreshLayout myallwork_pull;
    boolean isSuccess;
    /**
     * Defaults to true when the extra is absent, which means the signed-in user's own lists.
     */
    private boolean ismine;
    //0 for video
    //1for shoucang list
    private int type;
    private String userId;


    @Override
    protected int getViewID() {
        return R.layout.activity_mywork;
    }

    @Override
    protected void initmain() {

        intent = getIntent();
        // The "id" extra is the group id sent with every request.
        groupId = intent.getStringExtra("id");
        userId = intent.getStringExtra("userid");
        ismine = intent.getBooleanExtra("ismine", true);
        type = intent.getIntExtra("type", 0);


        title_image.setOnClickListener(v -> {

            finish();

        });

        // The title is the same for works and favorites.
        title_message.setText("我的作品");


        myallwork_pull.setRefreshFooter(new ClassicsFooter(this));
        myallwork_pull.setRefreshHeader(new ClassicsHeader(this));

        myallwork_pull.setOnRefreshListener(refreshLayout -> {

            isRefres = true;
            pageNumber = 1;

            // Also writes the page to TouchUtils.home_pageNum, a static value shared outside this
            // class.
            TouchUtils.home_pageNum = 1;

            initSetRecyclerView(pageNumber, 10000);
            myallwork_pull.setEnableLoadMore(true);
        });


        myallwork_pull.setOnLoadMoreListener(refreshLayout -> {

            isRefres = false;

            ++pageNumber;
            TouchUtils.home_pageNum = pageNumber;

            initSetRecyclerView(pageNumber, 10000);

        });


        // Load-more then starts only when the user pulls up, not when the grid is scrolled to its
        // end.
        myallwork_pull.setEnableAutoLoadMore(false);


    }

    /**
     * Picks one of four requests from ismine and type, and sends every successful response through
     * initgetvideo; the reply ends a pull in progress with its outcome (finishPull).
     */
    private boolean initSetRecyclerView(int page_pageNumber, int page_pageSize) {


        if (ismine) {

            // Own works: sent with the stored token and the group id.
            if (type == 0) {

                groupIdBean = new GroupIdBean();

                groupIdBean.setGroupId(groupId);

                UrlLink.getInstance().getMyVideoList(SharedUtils.getInstance(MyAllWorkActivity.this).getToken(), page_pageNumber, page_pageSize, groupIdBean, new MessageCallBack.getMyVideoList() {
                    @Override
                    public void error(String msg) {

                    }

                    @Override
                    public void getMyVideoList(MyVideoManageListGsonBean bean) {


                        // Only in this branch does a 200 code with no rows still go through
                        // initgetvideo. On a refresh, this clears the grid, and on a load-more, it
                        // adds nothing.
                        if (bean.getCode() == 200) {

                            initgetvideo(bean);

                            isSuccess = true;


                        } else {
                            isSuccess = false;
                        }
                        finishPull();

                    }

                    @Override
                    public void systemError(int code) {

                        isSuccess = false;
                        finishPull();

                    }
                });


            } else {

                // Own favorites: sent with the token and an empty user id.
                UrlLink.getInstance().getFavoriteVideoList(SharedUtils.getInstance(MyAllWorkActivity.this).getToken(), "",
                        groupId, page_pageNumber, page_pageSize, new MessageCallBack.getFavoriteVideoList() {
                            @Override
                            public void error(String msg) {

                            }

                            @Override
                            public void getFavoriteVideoList(MyVideoManageListGsonBean bean) {

                                // Here an empty page counts as a failed pull, and load-more stays
                                // on.
                                if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {

                                    initgetvideo(bean);

                                    isSuccess = true;
                                } else {
                                    isSuccess = false;
                                }
                                finishPull();

                            }

                            @Override
                            public void systemError(int code) {
                                isSuccess = false;
                                finishPull();
                            }
                        });


            }


        } else {

            if (type == 0) {

                groupIdBean = new GroupIdBean();

                groupIdBean.setGroupId(groupId);

                groupIdBean.setUserId(userId);

                // Another user's works: sent with an empty token, identifying the user through the
                // user id in groupIdBean.
                UrlLink.getInstance().getMyVideoList("", page_pageNumber, page_pageSize, groupIdBean, new MessageCallBack.getMyVideoList() {
                    @Override
                    public void error(String msg) {

                    }

                    @Override
                    public void getMyVideoList(MyVideoManageListGsonBean bean) {

                        if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {

                            initgetvideo(bean);

                            isSuccess = true;

                        } else {
                            isSuccess = false;
                        }
                        finishPull();


                    }

                    @Override
                    public void systemError(int code) {
                        isSuccess = false;
                        finishPull();
                    }
                });


            } else {


                // Another user's favorites: sent with an empty token and the user id from the
                // intent.
                UrlLink.getInstance().getFavoriteVideoList("", userId,
                        groupId, page_pageNumber, page_pageSize, new MessageCallBack.getFavoriteVideoList() {
                            @Override
                            public void error(String msg) {

                            }

                            @Override
                            public void getFavoriteVideoList(MyVideoManageListGsonBean bean) {


                                if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {

                                    initgetvideo(bean);

                                    isSuccess = true;
                                } else if (bean.getCode() == 200 && bean.getRows().isEmpty()) {

                                    isSuccess = true;

                                    // This is the only branch that stops paging when a page comes
                                    // back empty.
                                    myallwork_pull.setEnableLoadMore(false);

                                    // Shows the toast only when rows are already on screen.
                                    if (!myVideoManageListGsonBean_bean.getRows().isEmpty()) {

                                        Toast.makeText(MyAllWorkActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    isSuccess = false;
                                }
                                finishPull();


                            }

                            @Override
                            public void systemError(int code) {

                                isSuccess = false;
                                finishPull();

                            }
                        });


            }


        }


        // Returns isSuccess as it stands when the method returns. It reflects this request only if
        // the callback has already run.
        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        myallwork_pull.finishRefresh(isSuccess);
        myallwork_pull.finishLoadMore(isSuccess);
    }

    /**
     * Merges one page into rowsList, then either rebuilds the grid or notifies the adapter of the
     * new range.
     */
    private void initgetvideo(MyVideoManageListGsonBean bean) {

        if (isRefres) {

            rowsList.clear();

            oldListSize = 0;
        } else {

            // Reads the size before appending. After the first merge, the container's rows are
            // rowsList itself.
            oldListSize = myVideoManageListGsonBean_bean.getRows().size();

        }


        List<MyVideoManageListGsonBean.Rows> pageRows = bean.getRows();


        for (int i = 0; i < pageRows.size(); i++) {

            row = pageRows.get(i);

            rowsList.add(row);
        }

        // Points the container at the same rowsList every time, so the adapter's container always
        // holds all rows.
        myVideoManageListGsonBean_bean.setRows(rowsList);

        newListSize = myVideoManageListGsonBean_bean.getRows().size();

        // For example, with 30 rows shown and 12 arriving, old is 30, new is 42, and add is 12.
        addListSize = newListSize - oldListSize;


        if (isRefres) {

            // Three columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            my_all_work_recyclerview.setLayoutManager(gridLayoutManager);

            // The adapter receives the container bean rather than the list.
            mineVideoAllAdapter = new MineVideoAllAdapter(MyAllWorkActivity.this, myVideoManageListGsonBean_bean);

            my_all_work_recyclerview.setAdapter(mineVideoAllAdapter);


        } else {

            // The start index equals oldListSize. In the example above, it inserts rows 30 to 41.
            mineVideoAllAdapter.notifyItemRangeInserted(myVideoManageListGsonBean_bean.getRows().size() - addListSize, addListSize);
            mineVideoAllAdapter.notifyItemRangeChanged(myVideoManageListGsonBean_bean.getRows().size() - addListSize, addListSize);

        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Sends a request with the pageNumber and isRefres that the last pull left. On the first
        // resume, these are 1 and true, so this call is the screen's initial load and builds the
        // grid.
        initSetRecyclerView(pageNumber, 10000);

    }
}
