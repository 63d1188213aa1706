/*
 * Shows sub-channel tiles, each with a cover and its group name between # signs. Tapping a tile
 * asks UrlLink for that group's videos, using the user's token from SharedUtils. If the reply has
 * code 200 and at least one row, the converted video list is posted as a sticky EventBus event and
 * VideoMainActivity starts at position 0 with isMine false; otherwise a warning toast appears. The
 * sticky post comes before startActivity, so the new activity still receives the list when it
 * subscribes later.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.gsonbean.ChannelChildListGsonBean;
import com.qy.qyvideo.gsonbean.ChannelChildListVideoGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.GsonToListBeanUtils;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

public class ChannelChildAdapter extends RecyclerView.Adapter<ChannelChildAdapter.MyViewHolder> {

    private static final String TAG = "ChannelChildAdapter";

    private ChannelChildListGsonBean channelChildListGsonBean;
    Context context;
    /**
     * Converts each reply into the list type that is posted on EventBus; one instance serves every
     * tap.
     */
    GsonToListBeanUtils gsonToListBeanUtils = new GsonToListBeanUtils();

    public ChannelChildAdapter(Context context, ChannelChildListGsonBean channelChildListGsonBean) {
        this.context = context;
        this.channelChildListGsonBean = channelChildListGsonBean;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_channel_child_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String url = channelChildListGsonBean.getRows().get(position).getUrl();
        // A row with a null or empty cover url returns here, so it gets no image, no tag text and
        // no click listener.
        if (holder == null || url == null || url.equals("")) {
            return;
        }
        Glide.with(context)
                .load(channelChildListGsonBean.getRows().get(position).getUrl())
                .into(holder.channel_child_image);

        // The tag wraps the group name, so "Farming" becomes "#Farming#".
        holder.channel_child_item_tag.setText("#"+channelChildListGsonBean.getRows().get(position).getGroupName()+"#");

        holder.channel_child_item_click.setOnClickListener(v -> {
            // Each tap makes a new request with the row's id and the fixed arguments 1 and 10000.
            // The result arrives through the callback's getChileGroupListVideo method.
            UrlLink.getInstance().getChileGroupListVideo(SharedUtils.getInstance(context).getToken(),
                    channelChildListGsonBean.getRows().get(position).getId(),
                    1,
                    10000,
                    new MessageCallBack.getChileGroupListVideo() {
                        @Override
                        public void getChileGroupListVideo(ChannelChildListVideoGsonBean bean) {
                            // Both conditions must hold; a 200 code with an empty row list still
                            // ends in the warning toast.
                            if (bean.getCode() == 200 && !bean.getRows().isEmpty()) {
                                EventBus.getDefault().postSticky(gsonToListBeanUtils.ChannelGsonToListBeanUtils(bean));
                                Intent intent = new Intent(context, VideoMainActivity.class);
                                intent.putExtra("position", 0);
                                intent.putExtra("isMine", false);
                                // The whole channel is loaded, so the player must not page on
                                // the list type a previous screen left.
                                TouchUtils.in_to_type = 1;
                                Log.d(TAG, "getMyVideoList: onClick ");
                                context.startActivity(intent);
                            } else {
                                Toasty.warning(context, "频道下没有内容！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void systemError(int code) {

                        }

                        @Override
                        public void error(String mess) {

                        }
                    });
        });
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            Glide.get(context).clearMemory();
        }
    }

    @Override
    public int getItemCount() {
        // The count reads getRows() directly, so the bean and its rows must be non-null by the
        // time the adapter is attached.
        return channelChildListGsonBean.getRows().size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView channel_child_image;
        private TextView channel_child_item_tag;
        private RelativeLayout channel_child_item_click;

        public MyViewHolder(View view) {
            super(view);
            channel_child_item_tag = view.findViewById(R.id.channel_child_item_tag);
            channel_child_item_click = view.findViewById(R.id.channel_child_item_click);
            channel_child_image = view.findViewById(R.id.channel_child_image);
        }
    }
}
