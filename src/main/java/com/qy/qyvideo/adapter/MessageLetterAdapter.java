/*
 * Lists chat sessions, one per row, showing the peer's Base64-decoded avatar, nickname, time text,
 * last content and an unread badge. Tapping a row opens ChatViewActivity with the peer's user id
 * and nickname. It then asks the server, through UrlLink with the stored token, to mark that
 * session read. The outcome of that request is ignored, because every callback is empty. The list
 * is held by reference and must be non-null.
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
import com.qy.qyvideo.activity.ChatViewActivity;
import com.qy.qyvideo.gsonbean.MessageSessionListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.SharedUtils;

import java.util.List;

public class MessageLetterAdapter  extends RecyclerView.Adapter<MessageLetterAdapter.MyVewHolder> {

    private Context context;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();
    /**
     * Read by index on every bind and again inside each tap listener.
     */
    private List<MessageSessionListGsonBean.Rows> rowsList;

    public MessageLetterAdapter(Context context,List<MessageSessionListGsonBean.Rows> rowsList){
        this.context = context;
        this.rowsList = rowsList;
    }

    @NonNull
    @Override
    public MyVewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_message_letter_item,parent,false);
        return new MyVewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyVewHolder holder, int position) {
        String headImg = rowsList.get(position).getHeadImg();
        // A row without a head image shows none (a reused holder's old one is cleared) and is bound
        // all the same. rowsList must not be null here, and getItemCount relies on that too.
        if (headImg ==null || headImg.equals("")){
            Glide.with(context).clear(holder.user_image);
        } else {
            // Glide receives the decoded Bitmap, not a URL or the Base64 text, so the decoding
            // runs on the main thread during each bind.
            Glide.with(context).load(base64ChangeToBitmap.Base64ChageToBitmap(rowsList.get(position).getHeadImg()))
                    .into(holder.user_image);
        }
        holder.user_name.setText(rowsList.get(position).getNickName());
        holder.user_time.setText(rowsList.get(position).getTimeRemark());
        holder.user_data.setText(rowsList.get(position).getContent());
        // The listener reads the row at the position captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            // The chat screen is started before the read request is sent; the request neither
            // waits for it nor affects it.
            Intent intent = new Intent(context, ChatViewActivity.class);
            intent.putExtra("userid",rowsList.get(position).getUserId());
            intent.putExtra("usernickname",rowsList.get(position).getNickName());
            context.startActivity(intent);

            //在这里来个全部已读
            UrlLink.getInstance().setBulkRead(SharedUtils.getInstance(context).getToken(),
                    "0",
                    rowsList.get(position).getUserId(), new MessageCallBack.setBulkRead() {
                        // All three callbacks are empty: success, server error codes and other
                        // errors alike leave this row and its badge unchanged until it is bound
                        // again with new data.
                        @Override
                        public void setBulkRead(int code, String msg) {}

                        @Override
                        public void systemError(int code) {}

                        @Override
                        public void error(String err) {}
                    });
        });
        // Hidden first so a reused holder starts without the previous row's badge; the branch
        // below then decides.
        holder.letter_message_unread_number.setVisibility(View.GONE);
        // A count of 0 hides the badge; any other value, negative included, is shown as its
        // number, so 3 shows as "3".
        if (rowsList.get(position).getUnread() != 0){
            holder.letter_message_unread_number.setVisibility(View.VISIBLE);
            holder.letter_message_unread_number.
                    setText(String.valueOf(rowsList.get(position).getUnread()));
        }else{
            holder.letter_message_unread_number.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(@NonNull MyVewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null){
            Glide.get(context).clearMemory();
        }
    }

    @Override
    public int getItemCount() {
        return rowsList.size();
    }

    /**
     * Holds the five views of one session row, found once when the row is inflated.
     */
    class MyVewHolder extends RecyclerView.ViewHolder {
        private ImageView user_image;
        private TextView user_name;
        private TextView user_data;
        private TextView user_time;
        private TextView letter_message_unread_number;

        public MyVewHolder(@NonNull View itemView) {
            super(itemView);

            user_image = itemView.findViewById(R.id.send_user_image);
            user_name = itemView.findViewById(R.id.send_user_name);
            user_data = itemView.findViewById(R.id.send_user_data);
            user_time = itemView.findViewById(R.id.send_user_time);
            letter_message_unread_number = itemView.findViewById(R.id.letter_message_unread_number);

        }
    }
}
