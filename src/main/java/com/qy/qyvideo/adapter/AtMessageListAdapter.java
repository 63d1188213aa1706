/*
 * Lists reply notifications, with one row per item. Each row shows a nickname, a time remark
 * behind a fixed prefix, the reply content, and an avatar that arrives as a Base64 string and is
 * decoded to a bitmap before Glide loads it. The row list is held by reference, so a caller that
 * changes it must notify the adapter itself. Recycling any holder also empties Glide's whole
 * memory cache.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qy.qyvideo.R;
import com.qy.qyvideo.gsonbean.AtMessageListGsonBean;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;

import java.util.List;

public class AtMessageListAdapter extends RecyclerView.Adapter<AtMessageListAdapter.MyViewHolder> {

    private Context context;
    private List<AtMessageListGsonBean.Rows> rowsList;
    /**
     * A single decoder instance turns each row's Base64 head image into something Glide can load,
     * and every bind reuses it.
     */
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();

    public AtMessageListAdapter(Context context, List<AtMessageListGsonBean.Rows> rowsList) {
        this.context = context;
        this.rowsList = rowsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mine_nice_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The head image is read once to decide between clearing and loading, then read again for
        // the load itself.
        String headImg = rowsList.get(position).getHeadImg();
        // A row with a null or empty head image shows no avatar (a reused holder's old one is
        // cleared); its nickname, time and content are set all the same.
        if (headImg == null || headImg.equals("")){
            Glide.with(context).clear(holder.user_head_image);
        } else {
            Glide.with(context)
                    .load(base64ChangeToBitmap.Base64ChageToBitmap(rowsList.get(position).getHeadImg()))
                    .into(holder.user_head_image);
        }

        holder.user_nickName.setText(rowsList.get(position).getNickName());
        // The time view shows a fixed prefix, then two spaces, then the row's time remark.
        holder.cilck_nice_time.setText("回复了你的评论  "+rowsList.get(position).getTimeRemark());
        holder.message.setText(rowsList.get(position).getContent());

    }

    @Override
    public int getItemCount() {
        return rowsList.size();
    }

    /**
     * Clears Glide's entire in-memory cache, not only this holder's image, whenever any row is
     * recycled. Later binds therefore decode and load avatars again.
     */
    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null){
            Glide.get(context).clearMemory();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView user_head_image;
        private TextView user_nickName;
        private ImageView nice_video_cover;
        private TextView cilck_nice_time;
        private TextView message;

        public MyViewHolder(View view) {
            super(view);
            user_head_image = view.findViewById(R.id.user_head_image);
            user_nickName = view.findViewById(R.id.user_nickName);
            nice_video_cover = view.findViewById(R.id.nice_video_cover);
            cilck_nice_time = view.findViewById(R.id.cilck_nice_time);
            message = view.findViewById(R.id.message);
        }
    }
}
