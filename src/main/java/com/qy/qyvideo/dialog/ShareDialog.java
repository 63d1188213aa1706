/*
 * Shows a horizontal row of actions in a RecyclerView, with the set of actions chosen by the
 * constructor used. Built with video data and rows, it offers share alone when the logged-in user
 * owns the video, and share, report and block otherwise. Built with just a user id, it offers
 * report and block for that user. ShareAdapter receives the labels, icons and data for the chosen
 * set.
 */
package com.qy.qyvideo.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.ShareAdapter;
import com.qy.qyvideo.base.BaseOutSpaceDialog;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.gsonbean.VideoMessageGsonBean;
import com.qy.qyvideo.utils.SharedUtils;

/**
 * 视频分享功能dialog
 */
public class ShareDialog extends BaseOutSpaceDialog {
    private static final String TAG = "ShareDialog";

    @BindView(R.id.dialog_share)
    RecyclerView dialog_share;

    /**
     * Set only by the video constructor; read here for the owner's user id.
     */
    private VideoMessageGsonBean videoMessageGsonBean;
    private VideoListBean.Rows rows;
    private ShareAdapter shareAdapter;
    private String[] text;
    private int[] image_id;
    private String userid;
    /**
     * Set only by the video constructor, the only path that reads it.
     */
    private Context context;

    public ShareDialog(@NonNull Context context, VideoMessageGsonBean videoMessageGsonBean, VideoListBean.Rows rows) {
        super(context);
        this.videoMessageGsonBean = videoMessageGsonBean;
        this.rows = rows;
        this.context = context;
    }

    public ShareDialog(@NonNull Context context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    protected void initmain() {
        // rows picks the branch: the user-id constructor leaves it null, so those dialogs go to
        // initOtherUser.
        if (rows != null) {
            initRecyclerView();
        } else {
            initOtherUser();
        }
    }

    private void initOtherUser() {
        String[] labels = {"举报", "拉黑"};
        // Labels and icons pair up by index, so both arrays must keep the same length and order.
        int[] icons = {R.mipmap.jubao_3, R.mipmap.pingbi_image_2};
        shareAdapter = new ShareAdapter(getContext(), userid, labels, icons);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dialog_share.setLayoutManager(layoutManager);
        dialog_share.setAdapter(shareAdapter);
    }

    private void initRecyclerView() {
        // 自己的视频只能分享
        if (SharedUtils.getInstance(context).getUserId() == Integer.parseInt(videoMessageGsonBean.getData().getUserId())) {
            text = new String[]{"分享"};
            image_id = new int[]{R.mipmap.share_black_4};
        } else {
            text = new String[]{"分享", "举报", "屏蔽"};
            image_id = new int[]{R.mipmap.share_black_4, R.mipmap.jubao_3, R.mipmap.pingbi_image_2};
        }
        // The adapter gets the chosen labels and icons along with the same video data and rows.
        shareAdapter = new ShareAdapter(getContext(), text, image_id, videoMessageGsonBean, rows);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dialog_share.setLayoutManager(layoutManager);
        dialog_share.setAdapter(shareAdapter);
    }

    @Override
    protected int getView() {
        return R.layout.dialog_share;
    }


}
