/*
 * Shows the user's own posts as cover tiles with a view count and a video marker, reading rows
 * from a MyVideoManageListGsonBean kept by reference. Tapping a video posts the
 * GsonToListBeanUtils form of the whole bean as a sticky EventBus event and sets
 * TouchUtils.in_to_type to 2. It then opens VideoMainActivity with the index and an isMine flag.
 * Tapping a picture opens PictureActivity with the row as JSON. A null row list yields an empty
 * list, but the bean itself must be non-null.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.PictureActivity;
import com.qy.qyvideo.activity.VideoMainActivity;
import com.qy.qyvideo.gsonbean.MyVideoManageListGsonBean;
import com.qy.qyvideo.utils.GsonToListBeanUtils;
import com.qy.qyvideo.utils.TouchUtils;

import org.greenrobot.eventbus.EventBus;

public class MineVideoAdapter extends RecyclerView.Adapter<MineVideoAdapter.MyVIewHolder> {

    private Context context;
    /**
     * Read through getRows() on every bind and again at tap time.
     */
    private MyVideoManageListGsonBean myVideoManageListGsonBean;
    private final static String TAG = "MineVideoAdapter";
    /**
     * Converts the bean into the form posted to the video screen; one instance is reused for every
     * tap.
     */
    private GsonToListBeanUtils gsonToListBeanUtils = new GsonToListBeanUtils();

    public MineVideoAdapter(Context context, MyVideoManageListGsonBean myVideoManageListGsonBean){
        this.context = context;
        this.myVideoManageListGsonBean = myVideoManageListGsonBean;
    }

    @NonNull
    @Override
    public MyVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mine_video_item,parent,false);
        return new MyVIewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVIewHolder holder, int position) {
        String cover = myVideoManageListGsonBean.getRows().get(position).getCoverUrl();
        // getRows() is non-null here, because getItemCount returns 0 when it is null. A row
        // without a cover shows none (a reused holder's old one is cleared) and is bound all the
        // same.
        if (cover == null || cover.equals("")){
            Glide.with(context).clear(holder.video_image);
        } else {
            Glide.with(context).load(myVideoManageListGsonBean.getRows().get(position).getCoverUrl())
                    .into(holder.video_image);
        }
        // String.valueOf gives the bare number, so a count of 1200 shows as 1200, with no
        // shortening.
        String number = String.valueOf(myVideoManageListGsonBean.getRows().get(position).getViewCount());
        holder.watch_number.setText(number);

        // Only type "1" shows the marker; every other value hides it, so a reused tile is always
        // reset.
        if (myVideoManageListGsonBean.getRows().get(position).getDataType().equals("1")){
            holder.isVideo.setVisibility(View.VISIBLE);
        }else{
            holder.isVideo.setVisibility(View.GONE);
        }
        // The listener uses the position captured at bind time and reads the type again when
        // tapped; types other than "1" and "2" do nothing.
        holder.itemView.setOnClickListener(v -> {
            String type = myVideoManageListGsonBean.getRows().get(position).getDataType();
            if (type.equals("1")){
                // The whole converted list is posted, not just the tapped row; the intent carries
                // only its index.
                EventBus.getDefault().postSticky(gsonToListBeanUtils.GsonToListBeanUtils(myVideoManageListGsonBean));
                Intent intent = new Intent(context, VideoMainActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("isMine",true);
                // A fixed 2 here, where HomeImageAdapter passes whatever value it was constructed
                // with.
                TouchUtils.in_to_type = 2;
                context.startActivity(intent);
            }else if (type.equals("2")){
                Intent intent = new Intent(context, PictureActivity.class);
                intent.putExtra("data",new Gson().toJson(myVideoManageListGsonBean.getRows().get(position)));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull MyVIewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null){
            Glide.get(context).clearMemory();
        }
    }

    @Override
    public int getItemCount() {
        // A bean with no row list yields an empty list instead of calling size() on null.
        if (myVideoManageListGsonBean.getRows() == null){
            return 0;
        }else {
            return myVideoManageListGsonBean.getRows().size();
        }
    }

    class MyVIewHolder extends RecyclerView.ViewHolder {

        private CardView video_cardview;
        private ImageView video_image,isVideo;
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
