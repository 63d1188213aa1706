/*
 * Shows one community group received as JSON in the "data" extra: its banner image, name,
 * description, a four-column grid of sub-group labels and a two-column grid of videos loaded page
 * by page. initGetIntent must run first because every later step reads rows. Paging state is
 * shared by pageNumber, isRefres, mlist, homeImageAdapter and the static
 * TouchUtils.new_home_pageNum: a pull refresh resets to page 1 and replaces the list, a load-more
 * advances the page and appends, and each reply either updates the grid or steps the page back
 * before finishPull ends the pull indicator.
 */
package com.qy.qyvideo.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.HomeImageAdapter;
import com.qy.qyvideo.adapter.SevenModelChildTextAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.ModelBean;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;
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

/**
 * 社区
 */
public class SevenModelActivity extends BaseActivity {

    @BindView(R.id.model_name)
    TextView model_name;

    @BindView(R.id.model_sign)
    TextView model_sign;

    //上面图片布局
    @BindView(R.id.image_layout_bg)
    RelativeLayout image_layout_bg;

    //子列表
    @BindView(R.id.seven_model_child_recycle)
    RecyclerView seven_model_child_recycle;

    //文字标题列表
    @BindView(R.id.seven_model_child_text_recycle)
    RecyclerView seven_model_child_text_recycle;

    //标题显示的大图
    @BindView(R.id.model_top_image)
    ImageView model_top_image;

    @BindView(R.id.model_pull)
    SmartRefreshLayout model_pull;

    @BindView(R.id.no_data_image)
    ImageView no_data_image;

    //返回
    @BindView(R.id.image_back)
    ImageView image_back;

    /**
     * Two-tap timing for the title: doubleFlag true means the next tap starts a pair. Example:
     * taps at 1000 and 1300 ms give 300 < 500, so the toast shows 300ms; taps 700 ms apart show
     * nothing, and either way the flag resets for a new pair.
     */
    public long startTime = 0;
    public long endTime = 0;
    public boolean doubleFlag = true;
    //当前第几页
    private int pageNumber = 1;
    /**
     * The group parsed from the intent; its id is the parentId for the video pages and the key for
     * the sub-group labels.
     */
    private GroupListGsonBean.Rows rows;
    /**
     * Outcome of the latest reply, set inside the callbacks and read by finishPull.
     */
    private boolean isSuccess;
    /**
     * Starts true, so the first reply with rows builds the adapter; it also picks between
     * replacing and appending mlist and decides whether stepBack undoes the page.
     */
    private boolean isRefres = true; //是否是刷新
    /**
     * Changed in place and never reassigned, so every adapter built in initRecyclerView is given
     * this same list object.
     */
    private List<VideoListBean.Rows> mlist = new ArrayList<>();
    private HomeImageAdapter homeImageAdapter;
    /**
     * Example: 10 rows shown and a page of 10 arrives, so old is 10, new is 20, added is 10, and
     * items 10 to 19 are notified.
     */
    private int oldListSize;//老数据的长度
    private int newListSize;//新数据的长度
    private int addListSize;//本次加载数据的长度

    @Override
    protected int getViewID() {
        return R.layout.activity_seven_model;
    }

    @Override
    protected void initmain() {
        initGetIntent();
        // Sizes the banner to half the screen width, for example 540 px tall on a 1080 px wide
        // screen.
        initSetReLayout();
        initPull();
        //子文字列表
        initChileTextRecycle();
        //子列表
        initChildImageRecycle(pageNumber, TouchUtils.pageSize);
        //返回
        image_back.setOnClickListener(view -> finish());
        //顶部大图加载
        Glide.with(this).load(rows.getUrl()).into(model_top_image);
        model_name.setText("#" + rows.getGroupName() + "#");
        model_sign.setText(rows.getGroupDesc());
        //标题点击事件，500ms内双击时弹出提示
        model_name.setOnClickListener(view -> {
            if (doubleFlag) {
                startTime = System.currentTimeMillis();
                doubleFlag = false;
            } else if (!doubleFlag) {
                endTime = System.currentTimeMillis();
                doubleFlag = true;
                if ((endTime - startTime) < 500) {
                    Toast.makeText(this, "" + (endTime - startTime) + "ms"+"返回顶部", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 刷新加载数据
     */
    private void initPull() {
        model_pull.setRefreshHeader(new ClassicsHeader(this));
        model_pull.setRefreshFooter(new ClassicsFooter(this));
        model_pull.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            // The static page mirror is reset too, since load-more reads the page it requests from
            // there.
            TouchUtils.new_home_pageNum = 1;
            isRefres = true;
            // The reply ends the refresh with its own outcome (finishPull).
            initChildImageRecycle(pageNumber, TouchUtils.pageSize);
            // Reopens load-more, which an empty page turns off.
            model_pull.setEnableLoadMore(true);
        });

        model_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            // The page is advanced before the request; a failure steps it back (stepBack).
            pageNumber++;
            TouchUtils.new_home_pageNum = pageNumber;
            initChildImageRecycle(TouchUtils.new_home_pageNum, TouchUtils.pageSize);
        });
    }

    /**
     * 加载子列表
     *
     * @param pageNumber 页码
     * @param pageSize   每页数量
     */
    private boolean initChildImageRecycle(int pageNumber, int pageSize) {
        // The request is keyed by the group's id, sent as a string in parentId.
        ModelBean modelBean = new ModelBean();
        modelBean.setParentId(String.valueOf(rows.getId()));
        UrlLink.getInstance().getModelVideoList(SharedUtils.getInstance(this).getToken(), modelBean,
                pageNumber, pageSize, new MessageCallBack.getModelVideoList() {
                    @Override
                    public void getModelVideoList(VideoListBean videoListBean) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }
                        // Three outcomes: code 200 with rows adds them, code 200 with no rows
                        // marks the end of the data, and any other code is a failure.
                        if (videoListBean.getCode() == 200 && !videoListBean.getRows().isEmpty()) {
                            if (isRefres) {
                                mlist.clear();
                                oldListSize = 0;
                            } else {
                                oldListSize = mlist.size();
                            }
                            for (VideoListBean.Rows row : videoListBean.getRows()) {
                                mlist.add(row);
                            }
                            newListSize = mlist.size();
                            addListSize = newListSize - oldListSize;
                            if (isRefres || homeImageAdapter == null) {
                                // A refresh, or the first page that brings rows, builds a new
                                // adapter instead of notifying.
                                initRecyclerView();
                            } else {
                                // Both notifications cover the same new range, which starts at the
                                // old size.
                                homeImageAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                                homeImageAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                            }
                            no_data_image.setVisibility(View.GONE);
                            isSuccess = true;

                        } else if (videoListBean.getCode() == 200 && videoListBean.getRows().isEmpty()) {
                            // An empty page still counts as success, so the pull ends normally;
                            // the page counter is not stepped back and load-more stays off until a
                            // refresh. The no-data image appears only when nothing has been loaded
                            // at all.
                            isSuccess = true;
                            model_pull.setEnableLoadMore(false);
                            if (mlist.isEmpty()) {
                                no_data_image.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(SevenModelActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            isSuccess = false;
                            stepBack();
                            // The no-data image is shown here even when earlier rows are still in
                            // the grid.
                            no_data_image.setVisibility(View.VISIBLE);
                        }
                        finishPull();
                    }

                    @Override
                    public void error(String msg) {
                    }

                    @Override
                    public void systemError(int code) {
                        if (isDestroyed()) {
                            return; // the screen was closed before the reply came
                        }
                        // This path steps the page back and ends the pull but leaves the no-data
                        // image as it was.
                        isSuccess = false;
                        stepBack();
                        finishPull();
                    }
                });

        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        // Both are finished because the callback does not record which gesture started the
        // request.
        model_pull.finishRefresh(isSuccess);
        model_pull.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        // Changes the field pageNumber, which the parameter of the same name shadows inside
        // initChildImageRecycle.
        if (!isRefres) {
            // Example: on page 2 a load-more asks for 3; if that fails the counter returns to 2,
            // so the next load-more asks for 3 again. A failed refresh stays on page 1.
            pageNumber--;
            TouchUtils.new_home_pageNum = pageNumber;
        }
    }

    private void initRecyclerView() {
        homeImageAdapter = new HomeImageAdapter(this, mlist, 6);
        // The player pages on this module (TouchUtils.model_id is its parentId).
        homeImageAdapter.setGroupRows(rows.getId());
        // Two videos per row; nested scrolling is switched off for this grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        seven_model_child_recycle.setLayoutManager(gridLayoutManager);
        seven_model_child_recycle.setNestedScrollingEnabled(false);
        seven_model_child_recycle.setAdapter(homeImageAdapter);
    }

    private void initChileTextRecycle() {
        // Fetched once when the screen opens, not on refresh; an empty or failed reply leaves the
        // label grid without an adapter.
        UrlLink.getInstance().getCommunityTextList(String.valueOf(rows.getId()), new MessageCallBack.getCommunityList() {
            @Override
            public void getCommunityList(GroupListGsonBean groupListGsonBean) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                if (groupListGsonBean.getCode() == 200 && !groupListGsonBean.getRows().isEmpty()) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(SevenModelActivity.this, 4);
                    seven_model_child_text_recycle.setLayoutManager(gridLayoutManager);
                    SevenModelChildTextAdapter sevenModelChildTextAdapter = new SevenModelChildTextAdapter(SevenModelActivity.this, groupListGsonBean);
                    seven_model_child_text_recycle.setAdapter(sevenModelChildTextAdapter);
                }
            }

            @Override
            public void systemError(int code) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    private void initSetReLayout() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The cast holds only while image_layout_bg's parent is a RelativeLayout, whose
        // LayoutParams type this is.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image_layout_bg.getLayoutParams();
        layoutParams.height = displayMetrics.widthPixels / 2;
        image_layout_bg.setLayoutParams(layoutParams);
    }

    private void initGetIntent() {
        // Callers must put the group's JSON under "data"; without it rows stays null and initmain
        // fails at the first rows access.
        String data = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        this.rows = gson.fromJson(data, GroupListGsonBean.Rows.class);
    }
}
