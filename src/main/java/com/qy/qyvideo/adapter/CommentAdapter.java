/*
 * Shows a list of comments, one row per comment, filling name, text, time, like count, avatar and
 * like heart from the list given to the constructor. onBindViewHolder reads the row at its
 * position and wires two taps: the avatar opens OtherUserInfoActivity for the commenter, and the
 * heart sends a like request through UrlLink only when the "user" preferences hold a token. The
 * like callback edits that same list in place and then asks RecyclerView to rebind the row, so the
 * list is state shared between the caller and this adapter.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.OtherUserInfoActivity;
import com.qy.qyvideo.gsonbean.CommentMessageBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.LogUtils;
import com.qy.qyvideo.utils.SharedUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    private static final String TAG = "CommentAdapter";
    private Context context;
    /**
     * Held by reference from the constructor; the like callback mutates its rows in place and
     * getItemCount reads its size, so a caller that changes it must also notify the adapter.
     */
    private List<CommentMessageBean.Rows> commentMessageBean;
    /**
     * One decoder serves every bind, turning a row's Base64 avatar string into a Bitmap.
     */
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();
    private SharedPreferences sharedPreferences;


    public CommentAdapter(Context context, List<CommentMessageBean.Rows> commentMessageBean) {
        this.context = context;
        this.commentMessageBean = commentMessageBean;
        // Opened once; the heart click only checks this file for a "token" key to decide whether
        // the user may like.
        sharedPreferences = context.getSharedPreferences("user",Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Every view in the holder is set again on each bind, so a reused holder keeps nothing
        // from its previous row.
        holder.username.setText(commentMessageBean.get(position).getNickName());
        holder.comment_content.setText(commentMessageBean.get(position).getContent());
        holder.comment_time.setText(commentMessageBean.get(position).getCreateTime());
        holder.commnent_nice_number.setText(String.valueOf(commentMessageBean.get(position).getUpCount()));//设置评论点赞
        // A null avatar falls back to the bundled default image; any non-null string goes to the
        // decoder.
        if (commentMessageBean.get(position).getHeadImg() == null) {
            holder.user_head_image.setImageResource(R.mipmap.qq_car);
        } else {
            holder.user_head_image.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(commentMessageBean.get(position).getHeadImg()));//设置评论用户头像
        }
        // Only the value 1 shows the liked heart; 0 or any other value shows the unliked one.
        if (commentMessageBean.get(position).getIsUpped() == 1) {//用户是否点赞
                holder.comment_heart.setImageResource(R.mipmap.nice_click_image);
        } else {
                holder.comment_heart.setImageResource(R.mipmap.nice_unclick_image);
        }
        //查看其他用户信息
        holder.user_head_image.setOnClickListener((v) -> {
            Intent intent = new Intent(context,OtherUserInfoActivity.class);
            // The commenter id from getCommentUser travels under the "userid" key.
            intent.putExtra("userid",commentMessageBean.get(position).getCommentUser());
            context.startActivity(intent);
        });
        //是否对评论点赞
        holder.comment_heart.setOnClickListener((v) -> {
            // Only the presence of the key is checked here; the token actually sent is the one
            // SharedUtils returns.
            if(sharedPreferences.contains("token")){
                UrlLink.getInstance().setCommentLike(SharedUtils.getInstance(context).getToken(),
                        Integer.parseInt(commentMessageBean.get(position).getCommentId()), new MessageCallBack.setCommentLike() {
                    @Override
                    public void setCommentLike(int code, String msg) {
                        LogUtils.e(TAG,"code"+code+",msg"+ msg);
                        // One request serves both like and unlike, and the tapped row's heart and
                        // count flip only after code 200. For example, a liked count of 5 shows 4
                        // after success. Other codes, error and systemError leave the row as it was.
                        if(code == 200){
                            CommentMessageBean.Rows row = commentMessageBean.get(position);
                            row.setIsUpped(row.getIsUpped() == 1 ? 0 : 1);//点赞或取消点赞
                            row.setUpCount(row.getUpCount() + (row.getIsUpped() == 1 ? 1 : -1));
                            notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void error(String s) {
                    }

                    @Override
                    public void systemError(int i) {
                    }
                });
            }else{
                // With no token no request is sent; a short warning toast asks the user to log in.
                Toasty.warning(context,"请先登录！", Toast.LENGTH_SHORT).show();
            }


        });


    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return commentMessageBean.size();
    }

    /**
     * Caches the six child views found once per inflated row, so each bind sets them without
     * searching the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView username;
        private TextView comment_content;
        private TextView comment_time;
        TextView commnent_nice_number;
        private CircleImageView user_head_image;
        ImageView comment_heart;


        public MyViewHolder(View view) {//数据初始化
            super(view);
            username = view.findViewById(R.id.comment_username);
            comment_content = view.findViewById(R.id.comment_content);
            comment_time = view.findViewById(R.id.comment_time);
            commnent_nice_number = view.findViewById(R.id.comment_nice_number);
            user_head_image = view.findViewById(R.id.user_head_image);
            comment_heart = view.findViewById(R.id.comment_heart);
        }
    }


}
