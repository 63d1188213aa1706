/*
 * Shows one picture post: it reads the post summary passed as JSON in the launching intent, then
 * requests the post detail from the server twice. One reply fills the image banner, title, author
 * and description; the other is kept as a bean and decides whether the owner's delete button
 * appears. Comments are fetched separately, and fetched again after a new comment is posted
 * through the edit dialog. Every request reads rows, so initGetIntent must run before the other
 * init steps. Each success callback acts only on code 200, and all error callbacks are empty, so
 * failures leave the screen as it is.
 */
package com.qy.qyvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.BannerViewAdapter;
import com.qy.qyvideo.adapter.CommentAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.dialog.CommentDialog;
import com.qy.qyvideo.dialog.EditCommentDialog;
import com.qy.qyvideo.dialog.LikeIOSDialog;
import com.qy.qyvideo.dialog.ShareDialog;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.gsonbean.CommentMessageBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.gsonbean.VideoMessageGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.GlideEngine;
import com.qy.qyvideo.utils.LogUtils;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.zhpan.bannerview.BannerViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.picture_title)
    TextView picture_title;
    @BindView(R.id.picture_author)
    TextView picture_author;
    @BindView(R.id.picture_context)
    TextView picture_context;
    @BindView(R.id.picture_banner)
    BannerViewPager picture_banner;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.image_share)
    ImageView image_share;
    /**
     * The activity itself, used as the Context for dialogs, toasts and SharedUtils lookups.
     */
    Context context = this;
    private static final String TAG = "PictureActivity";
    @BindView(R.id.commit_recycler)
    RecyclerView commit_recycler;
    @BindView(R.id.all_comment)
    RelativeLayout all_comment;
    @BindView(R.id.hot_line)
    TextView hot_line;
    @BindView(R.id.text_hot)
    TextView text_hot;
    @BindView(R.id.real_line)
    TextView real_line;
    @BindView(R.id.text_real)
    TextView text_real;
    @BindView(R.id.real)
    LinearLayout real;
    @BindView(R.id.hot)
    LinearLayout hot;
    @BindView(R.id.delete_btn)
    ImageView delete_btn;
    @BindView(R.id.touch_view)
    View touch_view;
    private CommentAdapter commentAdapter;
    LikeIOSDialog likeIOSDialog;
    private EditCommentDialog editCommentDialog;
    /**
     * Set only when initGetMessageBean gets a reply with code 200, and null until then; initDelete
     * and the share dialog both read it.
     */
    private VideoMessageGsonBean videoMessageGsonBean_bean;
    private List<String> imageUrls;
    private LocalMedia localMedia;
    private List<LocalMedia> localMediaList;
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Post summary parsed from the intent's "data" extra; its video id string is parsed to int for
     * the detail and comment requests and passed unparsed to deleteVideo.
     */
    VideoListBean.Rows rows;

    @Override
    protected void initmain() {
        image_back.setOnClickListener(v -> PictureActivity.this.finish());
        // Must come first: it fills rows, which initBanner and initRecycler read straight away.
        initGetIntent();
        initBanner();
        initOnClick();
        initRecycler();


    }

    /*
     *封装评论
     */
    private void initRecycler() {
        //获取评论列表
        initGetComment();

        // Each tap builds a new EditCommentDialog; its callback reloads the comment list so a
        // newly posted comment shows, then dismisses the dialog.
        touch_view.setOnClickListener(v -> {
            editCommentDialog = new EditCommentDialog(PictureActivity.this, rows);
            editCommentDialog.show();
            editCommentDialog.setOnClick(() -> {
                initGetComment();
                editCommentDialog.dismiss();
            });
        });
    }

    /**
     * Loads one page of TouchUtils.commentPageSize comments and, on code 200 with at least one
     * row, builds a fresh CommentAdapter for the list. An empty page leaves the list and any
     * earlier adapter untouched. A non-numeric video id makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void initGetComment() {
        UrlLink.getInstance().getCommentManage(SharedUtils.getInstance(this).getToken(), Integer.parseInt(rows.getVideoId()), 1, 1, TouchUtils.commentPageSize, new MessageCallBack.getCommentMessage() {
            @Override
            public void getCommentMessage(CommentMessageBean bean) {
                if (bean.getCode() == 200) {
                    if (!bean.getRows().isEmpty()) {
                        commentAdapter = new CommentAdapter(PictureActivity.this, bean.getRows());
                        LinearLayoutManager manager = new LinearLayoutManager(PictureActivity.this);
                        commit_recycler.setLayoutManager(manager);
                        commit_recycler.setAdapter(commentAdapter);
                        commit_recycler.setNestedScrollingEnabled(false);
                        // A full page is taken to mean more comments may exist. A shorter
                        // page leaves the row in its layout default.
                        if (bean.getRows().size() == TouchUtils.commentPageSize) {
                            //表示后面还有，可以查看所有评论
                            all_comment.setVisibility(View.VISIBLE);
                            //查看所有评论，弹窗
                        }
                        // Set whenever rows came back, even on a short page where all_comment
                        // keeps its layout default, and opens the full CommentDialog for this
                        // post.
                        all_comment.setOnClickListener(v -> new CommentDialog(PictureActivity.this, rows).show());
                    }
                }
            }

            @Override
            public void error(String error) {
            }

            @Override
            public void systemError(int code) {
            }
        });
    }

    /**
     * The button starts hidden and appears only when the logged-in user id from SharedUtils equals
     * the owner id in the detail. For example, a stored id 7 and an owner id "7" show it. This
     * runs only after a 200 detail reply, so videoMessageGsonBean_bean is already set.
     */
    private void initDelete() {
        delete_btn.setVisibility(View.GONE);
        if (SharedUtils.getInstance(context).getUserId() == (Integer.parseInt(videoMessageGsonBean_bean.getData().getUserId()))) {
            delete_btn.setVisibility(View.VISIBLE);
        }
        delete_btn.setOnClickListener(v -> {
            likeIOSDialog = new LikeIOSDialog(context, "确认删除？");
            likeIOSDialog.setOnClick(new LikeIOSDialog.OnClick() {
                @Override
                public void ok() {
                    // On confirm the delete request goes out with the video id string; a reply
                    // with code 200 shows a success toast and closes the activity.
                    UrlLink.getInstance().deleteVideo(SharedUtils.getInstance(context).getToken(), rows.getVideoId(), new MessageCallBack.deleteVideo() {
                        @Override
                        public void deleteVideo(CallBackBean bean) {
                            if (bean.getCode() == 200) {
                                Toasty.success(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                PictureActivity.this.finish();
                            }
                        }

                        @Override
                        public void error(String error) {
                        }

                        @Override
                        public void systemError(int code) {
                        }
                    });
                }

                @Override
                public void close() {
                    // Cancelling only dismisses the dialog; no request is sent.
                    likeIOSDialog.dismiss();
                }
            });
            likeIOSDialog.show();
        });


    }

    private void initGetIntent() {
        Intent intent = getIntent();
        Gson gson = new Gson();

        // Gson maps the JSON in the "data" extra onto VideoListBean.Rows; a missing extra yields
        // null rows, and the later getVideoId calls then throw.
        rows = gson.fromJson(intent.getStringExtra("data"), VideoListBean.Rows.class);

        initGetMessageBean();

        // toJson on a String encodes it as a JSON string literal, so the log shows the extra
        // quoted and escaped.
        Log.d(TAG, "initGetIntent: " + gson.toJson(intent.getStringExtra("data")));

    }

    private void initGetMessageBean() {
        // A detail request separate from initBanner's; this one keeps the bean and drives the
        // delete button.
        UrlLink.getInstance().getVideoDetail(SharedUtils.getInstance(this).getToken(), Integer.parseInt(rows.getVideoId()), new MessageCallBack.getVideoDetail() {
            @Override
            public void getVideoDetail(VideoMessageGsonBean bean) {
                if (bean.getCode() == 200) {
                    videoMessageGsonBean_bean =bean;
                    initDelete();
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void systemError(int code) {

            }
        });
    }

    private void initOnClick() {
        real.setOnClickListener(this::onClick);
        hot.setOnClickListener(this::onClick);
        image_share.setOnClickListener(this::onClick);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_share:
                // The dialog receives videoMessageGsonBean_bean as it stands at the moment of the
                // tap, which is set only after the detail reply arrives.
                new ShareDialog(this,videoMessageGsonBean_bean,rows).show();
        }
    }

    /**
     * Fills the banner and the text views from the post detail. The banner, title and text are set
     * only on code 200 with non-null data.
     */
    private void initBanner() {

        UrlLink.getInstance().getVideoDetail(SharedUtils.getInstance(context).getToken(), Integer.parseInt(rows.getVideoId()), new MessageCallBack.getVideoDetail() {
            @Override
            public void getVideoDetail(VideoMessageGsonBean bean) {
                LogUtils.e(TAG, new Gson().toJson(bean));
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        // imageUrls and localMediaList are filled from the same URLs in the same order.
                        // That keeps a banner click position pointing at the same image in the
                        // preview.
                        imageUrls = new ArrayList<>();
                        localMediaList = new ArrayList<>();
                        // One entry per URL in both lists; for example, three URLs give three
                        // banner pages and preview items at indexes 0 to 2.
                        for (String url : bean.getData().getMultiUrl()) {
                            imageUrls.add(url);
                            localMedia = new LocalMedia();
                            localMedia.setPath(url);
                            localMediaList.add(localMedia);
                        }


                        // The banner follows the activity lifecycle and scrolls pages over 1000
                        // ms; a page click opens the external preview at the clicked position over
                        // localMediaList, loading images through GlideEngine.
                        picture_banner.setLifecycleRegistry(getLifecycle()).setAdapter(new BannerViewAdapter(context, imageUrls, true)).setScrollDuration(1000).setOnPageClickListener((view, position) -> {
                            PictureSelector.create(PictureActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .isNotPreviewDownload(true)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, localMediaList);
                        }).create();
                        picture_banner.refreshData(localMediaList);
                        picture_title.setText(bean.getData().getVideoTitle());
                        // The author name gets a fixed label prefix, and the description starts
                        // with a tab.
                        picture_author.setText("作者：" + bean.getData().getNickName());
                        picture_context.setText("\t" + bean.getData().getVideoDesc());
                    }
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void systemError(int code) {
            }
        });


    }

    @Override
    protected int getViewID() {
        // Supplies this screen's layout resource to BaseActivity.
        return R.layout.activity_picture;
    }
}
