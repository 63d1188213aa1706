/*
 * Shows the sub-channels of one channel in a two-column grid. The channel id comes from the "id"
 * extra and the title from the "title" extra; initRecyclerView fetches getChildGroupList for that
 * id when the screen opens and on each pull down. Each successful reply is wrapped in a new
 * ChannelChildAdapter that replaces the old one, and every outcome closes the refresh indicator
 * with its result.
 */
package com.qy.qyvideo.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.ChannelChildAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.ChannelChildListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

/**
 * 子频道: the sub-channels of the channel given by the "id" and "title" extras. Pull down reloads;
 * the list has no paging.
 */
public class ChannelChildActivity extends BaseActivity {
    @BindView(R.id.channel_child_item)
    RecyclerView channel_child_item_recyclerview;
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.title_message)
    TextView title_message;
    @BindView(R.id.channel_child_pull)
    SmartRefreshLayout channel_child_pull;

    private int id;

    @Override
    protected void initmain() {
        // A missing extra gives 0, which is still sent as the channel id.
        id = getIntent().getIntExtra("id", 0);
        title_image.setOnClickListener(v -> finish());
        title_message.setText(getIntent().getStringExtra("title"));
        channel_child_item_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // Load more is off, as the whole list arrives in one reply.
        channel_child_pull.setEnableLoadMore(false);
        channel_child_pull.setOnRefreshListener(refreshLayout -> initRecyclerView());
        initRecyclerView();
    }

    private void initRecyclerView() {
        UrlLink.getInstance().getChildGroupList(id, new MessageCallBack.getChildGroupList() {
            @Override
            public void getChildGroupList(ChannelChildListGsonBean bean) {
                // A 200 reply without rows counts as a failure and leaves the current adapter in
                // place.
                if (bean.getCode() == 200 && bean.getRows() != null) {
                    // A new adapter over the whole reply replaces the previous list instead of
                    // updating it.
                    channel_child_item_recyclerview.setAdapter(new ChannelChildAdapter(ChannelChildActivity.this, bean));
                    channel_child_pull.finishRefresh(true);
                } else {
                    channel_child_pull.finishRefresh(false);
                }
            }

            @Override
            public void error(String result) {
                // A failure message only stops the indicator; systemError also shows its code.
                channel_child_pull.finishRefresh(false);
            }

            @Override
            public void systemError(int code) {
                channel_child_pull.finishRefresh(false);
                Toasty.error(ChannelChildActivity.this, code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_channel_child;
    }
}
