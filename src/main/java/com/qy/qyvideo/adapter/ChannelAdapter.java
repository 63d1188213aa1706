/*
 * Lists channel groups. Each row shows a cover loaded by Glide, the group name, its description
 * with paragraph tags stripped, and a small icon picked by position from a fixed set. Tapping a
 * row opens ChannelChildActivity with that group's id and name as the extras "id" and "title". The
 * list is held by reference, and recycling any row empties Glide's memory cache.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.ChannelChildActivity;
import com.qy.qyvideo.gsonbean.ChannelListGsonBean;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.MyViewHolder> {

    private static final String TAG = "ChannelAdapter";
    private Context context;
    private List<ChannelListGsonBean.Rows> channelListGsonBean;
    /**
     * Five icons indexed directly by adapter position, so rows 0 to 4 each get their own icon.
     * With more than five rows, binding throws ArrayIndexOutOfBoundsException.
     */
    private int[] image_icon = new int[]{
            R.mipmap.channel_small_tiaozhan,
            R.mipmap.channel_small_nonggeng,
            R.mipmap.channel_small_caogen,
            R.mipmap.channel_small_xiangtu,
            R.mipmap.channel_small_citang};


    public ChannelAdapter(Context context, List<ChannelListGsonBean.Rows> channelListGsonBean) {
        this.context = context;
        this.channelListGsonBean = channelListGsonBean;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_channel_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String url = channelListGsonBean.get(position).getUrl();
        // A row with a null or empty cover url shows no cover (a reused holder's old one is
        // cleared); its text, icon and click listener are set all the same.
        if (url == null || url.equals("")) {
            Glide.with(context).clear(holder.channel_cover_image);
        } else {
            Glide.with(context)
                    .load(channelListGsonBean.get(position).getUrl())
                    .into(holder.channel_cover_image);
        }
        holder.channel_item_tag.setText(channelListGsonBean.get(position).getGroupName());
        // Only the literal <p> and </p> tags are removed, so "<p>Farm life</p>" becomes "Farm
        // life"; any other markup stays as text.
        holder.channel_groupDesc.setText(channelListGsonBean.get(position).getGroupDesc()
                .replace("<p>", "").replace("</p>", ""));

        // The intent uses the position captured at bind time and reads the list only when the row
        // is tapped.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChannelChildActivity.class);
            intent.putExtra("id", channelListGsonBean.get(position).getId());
            intent.putExtra("title", channelListGsonBean.get(position).getGroupName());
            context.startActivity(intent);
        });

        holder.channel_smile_image.setImageResource(image_icon[position]);
    }


    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            // Empties Glide's entire memory cache on each recycle, so covers load again when their
            // rows come back.
            Glide.get(context).clearMemory();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before its data arrives.
        if (channelListGsonBean == null || channelListGsonBean.size() == 0) {
            return 0;
        }
        return channelListGsonBean.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView channel_cover_image;
        private TextView channel_item_tag, channel_groupDesc;
        private ImageView channel_smile_image;

        public MyViewHolder(View view) {
            super(view);
            channel_item_tag = view.findViewById(R.id.channel_item_tag);
            channel_cover_image = view.findViewById(R.id.channel_cover_image);
            channel_groupDesc = view.findViewById(R.id.channel_groupDesc);
            channel_smile_image = view.findViewById(R.id.channel_smile_image);
        }
    }
}
