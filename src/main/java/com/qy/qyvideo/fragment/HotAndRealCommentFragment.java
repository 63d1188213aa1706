/*
 * Shows the first page of comments on one video, sorted either by heat or by time, inside a
 * WrapContentHeightViewPager page. The constructor fixes the sort, the video, the pager and the
 * page index. setview registers the inflated view with the pager at that index. initmain requests
 * the comments and wires the all-comments button to a CommentDialog for the same video. The list
 * and the button appear only when a code 200 reply with rows arrives.
 */
package com.qy.qyvideo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.CommentAdapter;
import com.qy.qyvideo.base.WrapBaseFragment;
import com.qy.qyvideo.dialog.CommentDialog;
import com.qy.qyvideo.gsonbean.CommentMessageBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;
import com.qy.qyvideo.view.customize.WrapContentHeightViewPager;

public class HotAndRealCommentFragment extends WrapBaseFragment {
    @BindView(R.id.hot_real_recycler)
    RecyclerView hot_real_recycler;
    @BindView(R.id.all_comment)
    RelativeLayout all_comment;
    //true=热度，false=实时
    private boolean isHot;

    private CommentAdapter commentAdapter;
    private VideoListBean.Rows rows;//视频的相关信息
    private WrapContentHeightViewPager vp;//viewpager
    private int page;
    //评论弹窗
    private CommentDialog commentDialog;

    /**
     * page has to be this fragment's position in vp, because setview registers the view under it.
     */
    public HotAndRealCommentFragment(boolean isHot, VideoListBean.Rows rows, WrapContentHeightViewPager vp, int page) {
        this.isHot = isHot;
        this.rows = rows;
        this.vp = vp;
        this.page = page;
    }

    @Override
    protected void setview(View view) {
        //重新确认被缓存的页面
        vp.setObjectForPosition(view, page);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hot_real;
    }

    @Override
    protected void initmain() {
        //可以判断页面加载完成
        if (isHot) {
            //加载信息
            getLink(1);
        } else {
            getLink(2);
        }

        all_comment.setOnClickListener(v -> {
            // Each tap creates a new dialog for the same video.
            commentDialog = new CommentDialog(getContext(), rows);
            commentDialog.show();
        });

    }

    private void getLink(int sortType) {
        // videoId must be numeric text, since Integer.parseInt throws NumberFormatException
        // otherwise. Only page 1 is fetched, holding up to TouchUtils.commentPageSize comments.
        UrlLink.getInstance().getCommentManage(SharedUtils.getInstance(getContext()).getToken(), Integer.parseInt(rows.getVideoId()), sortType, 1, TouchUtils.commentPageSize, new MessageCallBack.getCommentMessage() {
            @Override
            public void getCommentMessage(CommentMessageBean message) {
                if (message.getCode() == 200 && !message.getRows().isEmpty()) {
                    commentAdapter = new CommentAdapter(getContext(), message.getRows());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    hot_real_recycler.setLayoutManager(layoutManager);
                    hot_real_recycler.setAdapter(commentAdapter);
                    // A full page shows the all-comments entry. With a page size of 10, a reply of
                    // 10 rows shows it and one of 9 rows does not.
                    if (message.getRows().size() >= TouchUtils.commentPageSize) {
                        all_comment.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void systemError(int code) {

            }

            @Override
            public void error(String message) {

            }
        });
    }
}
