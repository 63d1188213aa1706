/*
 * Shows a list of entries, each with an avatar decoded from Base64, a video cover loaded by URL, a
 * nickname and a creation-time text. Rows are display-only, because no click handling is set. The
 * list must be non-null, since getItemCount and onBindViewHolder use it without a check.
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
import com.qy.qyvideo.gsonbean.ListCommentGsonBean;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;

import java.util.List;

public class MineNiceAdapter extends RecyclerView.Adapter<MineNiceAdapter.MyViewHolder> {

    private Context context;
    /**
     * Kept by reference and read by index on every bind.
     */
    private List<ListCommentGsonBean.Data> listCommentGsonBean;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();
    private final static String TAG = "MineNiceAdapter";

    public MineNiceAdapter(Context context, List<ListCommentGsonBean.Data> listCommentGsonBean){
        this.context = context;
        this.listCommentGsonBean = listCommentGsonBean;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mine_nice_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String headImg = listCommentGsonBean.get(position).getHeadImg();
        // An entry without a head image shows no avatar (a reused holder's old one is cleared);
        // its cover and text are bound all the same.
        if (headImg ==null || headImg.equals("")){
            Glide.with(context).clear(holder.user_head_image);
        } else {
            Glide.with(context).load(base64ChangeToBitmap.Base64ChageToBitmap(listCommentGsonBean.get(position).getHeadImg()))
                    .into(holder.user_head_image);
        }
        // The cover is loaded on every bind, whatever its URL; Glide's into() replaces any earlier
        // request on the reused view.
        Glide.with(context).load(listCommentGsonBean.get(position).getVideoCoverUrl())
                        .into(holder.nice_video_cover);
        holder.user_nickName.setText(listCommentGsonBean.get(position).getNickName());
        // The creation time is shown as the text the bean returns, with no formatting here.
        holder.cilck_nice_time.setText(listCommentGsonBean.get(position).getCreateTime());
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null){
            Glide.get(context).clearMemory();
        }
    }

    @Override
    public int getItemCount() {
        return listCommentGsonBean.size();
    }

    /**
     * Caches the four views of one entry when the item is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView user_head_image;
        private TextView user_nickName;
        private ImageView nice_video_cover;
        private TextView cilck_nice_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            user_head_image = itemView.findViewById(R.id.user_head_image);
            user_nickName = itemView.findViewById(R.id.user_nickName);
            nice_video_cover = itemView.findViewById(R.id.nice_video_cover);
            cilck_nice_time = itemView.findViewById(R.id.cilck_nice_time);
        }
    }
}
