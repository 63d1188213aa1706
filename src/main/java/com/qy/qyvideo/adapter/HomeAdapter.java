/*
 * Shows a feed of videos, each row with a Glide-loaded cover, group tag, title and uploader
 * avatar. Tapping the avatar opens OtherUserInfoActivity; tapping the row posts the whole video
 * list as a sticky EventBus event and opens VideoMainActivity with the tapped index, so that index
 * only has meaning against the posted list. TouchUtils.in_to_type is set to 0 before that start.
 * Each time a holder is recycled, Glide's whole memory cache is cleared.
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
import com.qy.qyvideo.activity.OtherUserInfoActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.TouchUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
    private static final String TAG = "HomeAdapter";
    private Context context;
    /**
     * Held by reference from the constructor and posted as is on a row tap, so the receiving
     * activity sees this same list object.
     */
    private List<VideoListBean.Rows> videoListBean;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();

    public HomeAdapter(Context context, List<VideoListBean.Rows> videoListBean) {
        this.context = context;
        this.videoListBean = videoListBean;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String coverUrl = videoListBean.get(position).getCoverUrl();
        // A row whose cover URL is null or empty shows no cover (a reused holder's old one is
        // cleared); its text, images and listeners are bound all the same.
        if(coverUrl != null && !coverUrl.equals("")){
            // Loading into the view replaces whatever request a reused holder still had on it.
            Glide.with(context).load(videoListBean.get(position).getCoverUrl()).into(holder.home_item_image);
        }else{
            Glide.with(context).clear(holder.home_item_image);
        }
        holder.home_item_tag.setText(videoListBean.get(position).getGroupName());
        holder.home_item_vodeo_title.setText(videoListBean.get(position).getVideoTitle());
        // A null avatar falls back to the bundled default image; any other value is decoded from
        // Base64.
        if(videoListBean.get(position).getHeadImg() == null){
            holder.home_user_image.setImageResource(R.mipmap.qq_car);
        }else{
            holder.home_user_image.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(videoListBean.get(position).getHeadImg()));
        }
        //查看其他用户信息
        holder.home_user_image.setOnClickListener((v) -> {
            Intent intent = new Intent(context,OtherUserInfoActivity.class);
            // The uploader id from getUserId is passed under the "userid" key exactly as returned.
            intent.putExtra("userid",videoListBean.get(position).getUserId());
            context.startActivity(intent);
        });
        holder.itemView.setOnClickListener((v) -> {
            //向videomainactivity里面传递数据
            EventBus.getDefault().postSticky(videoListBean);
            Intent intent = new Intent(context, VideoMainActivity.class);
            // The bind-time index into the posted list, telling the player which video to start
            // at.
            intent.putExtra("position",position);
            // This static field is set before startActivity, so it already holds 0 when
            // VideoMainActivity is created.
            TouchUtils.in_to_type = 0;
            context.startActivity(intent);
        });

    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Each recycle clears Glide's memory cache for all images, not just this row's cover, so
        // later binds load covers again without the memory cache.
        if(holder != null){
            Glide.get(context).clearMemory();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return videoListBean.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView home_item_image;
        private TextView home_item_tag;
        private TextView home_item_vodeo_title;
        private ImageView home_user_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            home_item_image = itemView.findViewById(R.id.home_item_image);
            home_item_tag = itemView.findViewById(R.id.home_item_tag);
            home_item_vodeo_title = itemView.findViewById(R.id.home_item_vodeo_title);
            home_user_image = itemView.findViewById(R.id.home_user_image);
        }
    }



}
