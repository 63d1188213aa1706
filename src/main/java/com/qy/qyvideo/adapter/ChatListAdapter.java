/*
 * Shows a chat thread in two bubble layouts. A row whose getIsRight is "1" uses the send layout
 * with the row's own head image, and other rows use the receive layout with the other party's head
 * image from getDfheadImg. Avatars arrive as Base64 strings and are decoded before Glide loads
 * them. Only received bubbles respond to taps, and a tap opens OtherUserInfoActivity for the user
 * id given to the constructor.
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
import com.qy.qyvideo.gsonbean.GetCommentGsonBean;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ChatListAdapter";

    private Context context;
    private List<GetCommentGsonBean.Rows> mlist;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();
    /**
     * The whole thread has one user id, and every received bubble's avatar click passes it on.
     */
    private String userid;

    public ChatListAdapter(Context context, List<GetCommentGsonBean.Rows> mlist, String userid) {
        this.context = context;
        this.mlist = mlist;
        this.userid = userid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates the send layout and any other value inflates the receive layout.
        // Each holder finds the same view ids inside its own layout.
        if (viewType != 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_chat_receive_text_item, parent, false);
            return new MyViewHolderReceive(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_chat_send_text_item, parent, false);
            return new MyViewHolderSend(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This string test must pick the same side as getItemViewType. For values such as "0" and
        // "1" the two tests agree, so the casts below match the holder that was built for that
        // type.
        if (!mlist.get(position).getIsRight().equals("1")) {
            // With no head image, no load is made, so the avatar keeps whatever the reused holder
            // showed before.
            if (mlist.get(position).getDfheadImg() != null) {
                Glide.with(context)
                        .load(base64ChangeToBitmap.Base64ChageToBitmap(mlist.get(position).getDfheadImg()))
                        .into(((MyViewHolderReceive) holder).headImage);
            }

            ((MyViewHolderReceive) holder).headImage.setOnClickListener(v -> {
                Intent intent = new Intent(context, OtherUserInfoActivity.class);
                intent.putExtra("userid", userid);
                context.startActivity(intent);
            });

            ((MyViewHolderReceive) holder).tv_content.setText(mlist.get(position).getContent());
            ((MyViewHolderReceive) holder).tv_sendtime.setText(mlist.get(position).getCreateTime());

        } else {

            if (mlist.get(position).getHeadImg() != null) {
                Glide.with(context)
                        .load(base64ChangeToBitmap.Base64ChageToBitmap(mlist.get(position).getHeadImg()))
                        .into(((MyViewHolderSend) holder).headImage);
            }

            ((MyViewHolderSend) holder).tv_content.setText(mlist.get(position).getContent());
            ((MyViewHolderSend) holder).tv_sendtime.setText(mlist.get(position).getCreateTime());
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getIsRight must be a numeric string such as "0" or "1"; any other text makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(mlist.get(position).getIsRight());
    }

    public static class MyViewHolderSend extends RecyclerView.ViewHolder {
        private TextView tv_content, tv_sendtime;
        private ImageView headImage;

        public MyViewHolderSend(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            headImage = view.findViewById(R.id.jmui_avatar_iv);
            tv_sendtime = view.findViewById(R.id.tv_sendtime);
        }
    }

    public static class MyViewHolderReceive extends RecyclerView.ViewHolder {
        private TextView tv_content, tv_sendtime;
        private ImageView headImage;

        public MyViewHolderReceive(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            headImage = view.findViewById(R.id.jmui_avatar_iv);
            tv_sendtime = view.findViewById(R.id.tv_sendtime);
        }
    }

}
