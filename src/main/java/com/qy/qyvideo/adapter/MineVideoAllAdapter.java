/*
 * Lays out the user's posts as cards in three columns, each sized from the screen and showing a
 * cover, a view count and a video marker read from a MyVideoManageListGsonBean. A tap on a type
 * "1" row posts the GsonToListBeanUtils form of the whole bean as a sticky EventBus event. It then
 * opens VideoMainActivity with the index. A tap on any other type opens PictureActivity with the
 * row as JSON. Unlike MineVideoAdapter, it sets no TouchUtils fields and no isMine extra.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.PictureActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.gsonbean.MyVideoManageListGsonBean;
import com.qy.qyvideo.utils.GsonToListBeanUtils;

import org.greenrobot.eventbus.EventBus;

public class MineVideoAllAdapter extends RecyclerView.Adapter<MineVideoAllAdapter.MyVIewHolder> {

    private Context context;
    private MyVideoManageListGsonBean myVideoManageListGsonBean;
    private final static String TAG = "MineVideoAllAdapter";
    private GsonToListBeanUtils gsonToListBeanUtils = new GsonToListBeanUtils();


    public MineVideoAllAdapter(Context context, MyVideoManageListGsonBean myVideoManageListGsonBean) {
        this.context = context;
        this.myVideoManageListGsonBean = myVideoManageListGsonBean;
    }

    @NonNull
    @Override
    public MyVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mine_video_item, parent, false);
        return new MyVIewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVIewHolder holder, int position) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The screen height and width are printed to standard output on every bind.
        System.out.println("qwerty"+metrics.heightPixels+","+metrics.widthPixels);
        // The cast needs the card to be the item's root, laid out directly in the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.video_cardview.getLayoutParams();
        // Values are pixels. A 1080 × 2340 screen gives a height of 2340 / 4 = 585 and a width of
        // (1080 - 25) / 3 = 351; with a 5 px left margin, three cards take 3 × 356 = 1068 px.
        layoutParams.height = metrics.heightPixels/4;
        layoutParams.width = (metrics.widthPixels-25)/3;
        layoutParams.leftMargin = 5;
        layoutParams.topMargin = 5;
        String cover = myVideoManageListGsonBean.getRows().get(position).getCoverUrl();
        // Without a cover, the card shows none (a reused card's old one is cleared) and the rest
        // is bound all the same.
        if (cover == null || cover.equals("")) {
            Glide.with(context).clear(holder.video_image);
        } else {
            Glide.with(context).load(myVideoManageListGsonBean.getRows().get(position).getCoverUrl())
                    .into(holder.video_image);
        }
        // Setting the params back on the card requests a new layout, so the changed size and
        // margins are applied.
        holder.video_cardview.setLayoutParams(layoutParams);
        // The radius is in pixels and is set again on every bind.
        holder.video_cardview.setRadius(30);
        holder.watch_number.setText(myVideoManageListGsonBean.getRows().get(position).getViewCount() + "");

        if (myVideoManageListGsonBean.getRows().get(position).getDataType().equals("1")) {
            holder.isVideo.setVisibility(View.VISIBLE);
        } else {
            holder.isVideo.setVisibility(View.GONE);
        }
        // The position is captured at bind time; the type is read again on tap.
        holder.itemView.setOnClickListener(v -> {
            if (myVideoManageListGsonBean.getRows().get(position).getDataType().equals("1")) {
                EventBus.getDefault().postSticky(gsonToListBeanUtils.GsonToListBeanUtils(myVideoManageListGsonBean));
                Intent intent = new Intent(context, VideoMainActivity.class);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, PictureActivity.class);
                intent.putExtra("data",new Gson().toJson(myVideoManageListGsonBean.getRows().get(position)));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull MyVIewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            Glide.get(context).clearMemory();
        }
    }

    @Override
    public int getItemCount() {
        // Only a null bean is checked here; a non-null bean must return a non-null list from
        // getRows().
        if (myVideoManageListGsonBean == null) {
            return 0;
        } else {
            return myVideoManageListGsonBean.getRows().size();
        }
    }

    class MyVIewHolder extends RecyclerView.ViewHolder {

        private CardView video_cardview;
        private ImageView video_image, isVideo;
        private TextView watch_number;

        public MyVIewHolder(@NonNull View itemView) {
            super(itemView);

            video_cardview = itemView.findViewById(R.id.video_cardview);
            video_image = itemView.findViewById(R.id.video_image);
            watch_number = itemView.findViewById(R.id.watch_number);
            isVideo = itemView.findViewById(R.id.isVideo);
        }
    }

}
