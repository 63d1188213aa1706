/*
 * Shows one video group: the group passed as JSON in the "data" extra supplies the title, cover
 * image and the id used by every request. Two requests run from here: initEntry fills the flow
 * layout with entry labels (again on each tap of text_change_entry), and initVideoRecycler loads
 * pages of videos into a two-column grid. The pull listeners and the reply handler share
 * pageNumber, isRefres, mlist and isSuccess, and they mirror the page into
 * TouchUtils.new_home_pageNum. initGetIntent must run before anything that reads rows.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.taltedor.searchmlist.FlowLayout;
import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.HomeImageAdapter;
import com.qy.qyvideo.adapter.SevenModelChildTextAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.bean.ModelBean;
import com.qy.qyvideo.gsonbean.ChangeEntryGsonBean;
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
 * 类型详情页
 */
public class SevenModelEntryActivity extends BaseActivity {
    private static final String TAG = "SevenModelEntryActivity";

    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.no_data_image)
    ImageView no_data_image;
    @BindView(R.id.seven_model_child_recycle)
    RecyclerView seven_model_child_recycle;
    @BindView(R.id.collection_image)
    ImageView collection_image;
    @BindView(R.id.shoucang_bg)
    RelativeLayout shoucang_bg;
    @BindView(R.id.model_top_image)
    ImageView model_top_image;
    @BindView(R.id.model_name)
    TextView model_name;
    @BindView(R.id.model_pull)
    SmartRefreshLayout model_pull;
    @BindView(R.id.seven_model_child_text_recycle)
    FlowLayout seven_model_child_text_recycle;
    @BindView(R.id.text_change_entry)
    TextView text_change_entry;
    @BindView(R.id.search_layout)
    RelativeLayout search_layout;
    @BindView(R.id.edit_input)
    TextView edit_input;
    private SevenModelChildTextAdapter sevenModelChildTextAdapter;

    /**
     * Null until the first page that brings rows; initRecyclerView creates it, and after that
     * load-more replies only notify it.
     */
    private HomeImageAdapter homeImageAdapter;
    /**
     * The 1-based page last asked for. It is raised before a load-more request and lowered again
     * by stepBack if that request fails.
     */
    private int pageNumber = 1;
    /**
     * True means the next reply replaces mlist and false means it appends. It starts true, so the
     * first load behaves like a refresh.
     */
    private boolean isRefres = true;
    /**
     * Holds every row shown so far. It is passed to each new HomeImageAdapter, and replies clear
     * it or add to it.
     */
    private List<VideoListBean.Rows> mlist = new ArrayList<>();
    /**
     * Used to find the inserted range. With 20 rows shown and a page of 10 arriving, old is 20,
     * new is 30 and add is 10, so rows 20 to 29 are notified.
     */
    private int oldListSize, newListSize, addListSize;
    /**
     * Outcome of the most recent reply. finishPull hands it to the refresh layout.
     */
    private boolean isSuccess;
    /**
     * The group parsed from the intent. Its id keys the entry request, the video request and the
     * adapter.
     */
    private GroupListGsonBean.Rows rows;

    @Override
    protected void initmain() {
        // Must come first, because the following calls read rows. A missing "data" extra leaves
        // rows null, so the first use of it throws.
        initGetIntent();
        initPull();
        initSearch();
        // The first load uses page 1 while isRefres is still true, so it builds the adapter.
        initVideoRecycler(pageNumber, TouchUtils.pageSize);
        image_back.setOnClickListener(view -> finish());
        // The cast requires the layout background to be a GradientDrawable; any other drawable
        // throws ClassCastException here.
        GradientDrawable myGrad = (GradientDrawable) shoucang_bg.getBackground();
        myGrad.setColor(getResources().getColor(R.color.white));
        model_name.setText(rows.getGroupName());
        Glide.with(this).load(rows.getUrl()).into(model_top_image);
        text_change_entry.setOnClickListener(view -> {
            initEntry();
        });
        initEntry();
    }

    //搜索
    private void initSearch() {
        GradientDrawable myGrad = (GradientDrawable) search_layout.getBackground();
        myGrad.setColor(getResources().getColor(R.color.search_entry));
        edit_input.setHintTextColor(getResources().getColor(R.color.white));
        edit_input.setOnClickListener(view -> {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        });

    }
    //换一换
    private void initEntry() {
        // Asks for the labels of this group. Only a reply with code 200 and a non-empty data list
        // changes the flow layout; any other reply leaves the current labels in place.
        UrlLink.getInstance().getVideoEntryDesc(String.valueOf(rows.getId()), new MessageCallBack.getVideoEntryDesc() {
            @Override
            public void getVideoEntryDesc(ChangeEntryGsonBean entryGsonBean) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                if (entryGsonBean.getCode() == 200) {
                    if (!entryGsonBean.getData().isEmpty()) {
                        ChangeEntryGsonBean changeEntryGsonBean = new ChangeEntryGsonBean();
                        List<ChangeEntryGsonBean.Data> mlist = new ArrayList<>();
                        String sampleEntries[] = new String[]{"苹果苗要浇多少水", "为什么？浇水了我养的花还是死了", "不施肥可以吗？", "多少天除一次草", "稻谷品种怎么挑选"};
                        for (int i = 0; i < sampleEntries.length; i++) {
                            ChangeEntryGsonBean.Data data = new ChangeEntryGsonBean.Data();
                            data.setGroupName(sampleEntries[i]);
                            mlist.add(data);
                        }
                        changeEntryGsonBean.setData(mlist);
                        // Clearing first means each tap replaces the labels instead of adding a
                        // second set after the first.
                        if (seven_model_child_text_recycle != null) {
                            seven_model_child_text_recycle.removeAllViews();
                        }
                        LayoutInflater inflater = LayoutInflater.from(SevenModelEntryActivity.this);
                        for (int i = 0; i < entryGsonBean.getData().size(); i++) {
                            // Inflating with attachToRoot false takes the parent's layout params
                            // without attaching the view, so the addView below adds each label
                            // exactly once.
                            TextView text = (TextView) inflater.inflate(R.layout.suosou_item, seven_model_child_text_recycle, false);
                            text.setText(entryGsonBean.getData().get(i).getGroupName());
                            seven_model_child_text_recycle.addView(text);
                        }
                    }
                }
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void systemError(int code) {

            }
        });


    }

    //处理上下拉
    private void initPull() {
        model_pull.setRefreshHeader(new ClassicsHeader(this));
        model_pull.setRefreshFooter(new ClassicsFooter(this));
        model_pull.setOnRefreshListener(refreshLayout -> {
            // A refresh always restarts at page 1, and isRefres makes the reply clear the list
            // instead of appending to it.
            pageNumber = 1;
            TouchUtils.new_home_pageNum = pageNumber;
            isRefres = true;
            //刷新数据 (the reply ends the refresh with its own outcome: finishPull)
            initVideoRecycler(pageNumber, TouchUtils.pageSize);
            // An empty page turns load-more off (see the reply handler), so each refresh turns it
            // back on.
            model_pull.setEnableLoadMore(true);
        });

        model_pull.setOnLoadMoreListener(refreshLayout -> {
            isRefres = false;
            // The page is raised before the request. If the request fails, stepBack lowers it
            // again.
            pageNumber++;
            TouchUtils.new_home_pageNum = pageNumber;
            //加载更多数据数据
            initVideoRecycler(pageNumber, TouchUtils.pageSize);
        });
    }

    //视频列表
    private boolean initVideoRecycler(int page, int pageSize) {
        ModelBean modelBean = new ModelBean();
        // The server filters the list by the group id, sent as text.
        modelBean.setVideoGroupId(String.valueOf(rows.getId()));
        UrlLink.getInstance().getModelVideoList(SharedUtils.getInstance(this).getToken(), modelBean, page, pageSize, new MessageCallBack.getModelVideoList() {
            @Override
            public void getModelVideoList(VideoListBean videoListBean) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                // A reply ends in one of three ways. Rows arrived; the page was empty, which still
                // counts as success; or the code was not 200, which counts as failure.
                if (videoListBean.getCode() == 200) {
                    if (!videoListBean.getRows().isEmpty()) {
                        if (isRefres) {
                            mlist.clear();
                            oldListSize = 0;
                        } else {
                            oldListSize = mlist.size();
                        }

                        //添加数据
                        for (VideoListBean.Rows row : videoListBean.getRows()) {
                            mlist.add(row);
                        }
                        newListSize = mlist.size();
                        // Example: a load-more adds 10 rows to 20, so mlist.size() - addListSize =
                        // 20 is the first new position and 10 rows are inserted.
                        addListSize = newListSize - oldListSize;
                        //更新页面
                        if (isRefres || homeImageAdapter == null) {
                            // A refresh, or the first page that brings rows, builds a new adapter
                            // and layout manager instead of notifying the old adapter.
                            initRecyclerView();
                        } else {
                            homeImageAdapter.notifyItemRangeInserted(mlist.size() - addListSize, addListSize);
                            homeImageAdapter.notifyItemRangeChanged(mlist.size() - addListSize, addListSize);
                        }
                        no_data_image.setVisibility(View.GONE);
                        isSuccess = true;
                    } else {
                        // An empty page means there are no more pages, so load-more is turned off.
                        // The no-data image shows only if nothing was ever loaded; otherwise a
                        // toast appears.
                        isSuccess = true;
                        model_pull.setEnableLoadMore(false);
                        if (mlist.isEmpty()) {
                            no_data_image.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(SevenModelEntryActivity.this, "暂无更多了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // On failure, a load-more gives back its page number and the no-data image is
                    // shown.
                    isSuccess = false;
                    stepBack();
                    no_data_image.setVisibility(View.VISIBLE);
                }
                // Every handled reply ends the pull gesture, with whatever outcome was recorded
                // above.
                finishPull();
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void systemError(int code) {
                if (isDestroyed()) {
                    return; // the screen was closed before the reply came
                }
                // A system error is handled like a non-200 reply, except that the no-data image is
                // left as it is.
                isSuccess = false;
                stepBack();
                finishPull();
            }
        });
        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        // Both are called because the same reply serves either a refresh or a load-more.
        model_pull.finishRefresh(isSuccess);
        model_pull.finishLoadMore(isSuccess);
    }

    /** A failed load-more leaves the page counter on the last page that arrived, so it is asked again. */
    private void stepBack() {
        // Only a load-more raised the counter. Example: page 3 fails, so the counter goes back to
        // 2 and the next pull asks for page 3 again.
        if (!isRefres) {
            pageNumber--;
            TouchUtils.new_home_pageNum = pageNumber;
        }
    }

    private void initRecyclerView() {
        // A fresh adapter is built over mlist each time this runs, which happens on a refresh or
        // on the first page that brings rows.
        homeImageAdapter = new HomeImageAdapter(this, mlist, 6);
        // The player pages on this tag (the server takes it as parentId too).
        homeImageAdapter.setGroupRows(rows.getId());
        // Two columns per row.
        seven_model_child_recycle.setLayoutManager(new GridLayoutManager(this, 2));
        seven_model_child_recycle.setNestedScrollingEnabled(false);
        seven_model_child_recycle.setAdapter(homeImageAdapter);
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        Gson gson = new Gson();
        String data = intent.getStringExtra("data");
        // Gson maps the JSON text from the previous screen onto a group row. A null string gives
        // null.
        rows = gson.fromJson(data, GroupListGsonBean.Rows.class);
    }


    @Override
    protected int getViewID() {
        return R.layout.activity_seven_model_entry;
    }
}
