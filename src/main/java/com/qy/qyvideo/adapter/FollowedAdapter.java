/*
 * Lists fans of the current user: each row has a button that follows back or drops the
 * follow-back, an optional delete icon that removes the fan, and an avatar that opens
 * OtherUserInfoActivity. isMutual is a per-position cache filled lazily in onBindViewHolder from
 * each row's isFollow field and then owned by the adapter: initLink flips an entry after the
 * server answers 200, and initLinkDelete removes it together with its row. Both requests send the
 * token read from the "user" preferences opened in the constructor. The row list and isMutual are
 * addressed by the same position and must stay index-aligned.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.OtherUserInfoActivity;
import com.qy.qyvideo.bean.FollowUserIDBean;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.gsonbean.MyFollowedListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowedAdapter extends RecyclerView.Adapter<FollowedAdapter.MyViewHoder> {
    private static final String TAG = "FollowedAdapter";
    private Context context;
    private boolean isHaveDelete;
    private List<MyFollowedListGsonBean.Rows> myFollowListGsonBean;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();
    private List<Boolean> isMutual = new ArrayList<>();
    /**
     * Opened once in the constructor; both requests send its "token" value, which is null when the
     * key is absent.
     */
    private SharedPreferences sharedPreferences;

    public FollowedAdapter(Context context, boolean isHaveDelete, List<MyFollowedListGsonBean.Rows> myFollowListGsonBean) {
        this.context = context;
        this.isHaveDelete = isHaveDelete;
        this.myFollowListGsonBean = myFollowListGsonBean;
        sharedPreferences = context.getSharedPreferences("user",Context.MODE_PRIVATE);
    }


    @NonNull
    @Override
    public MyViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_follow_fans_item, parent, false);
        return new MyViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHoder hoder, int position) {
        if (myFollowListGsonBean.get(position).getHeadImg() == null) {
            hoder.follow_fans_user_image.setImageResource(R.mipmap.qq_car);
        } else {
            hoder.follow_fans_user_image.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(myFollowListGsonBean.get(position).getHeadImg()));
        }
        hoder.follow_fans_user_name.setText(myFollowListGsonBean.get(position).getNickName());
        hoder.follow_fans_user_autograph.setText(myFollowListGsonBean.get(position).getSign());
        // When isHaveDelete is false the delete icon is hidden; otherwise it keeps the layout's
        // visibility and its click removes the fan.
        if (!isHaveDelete) {
            hoder.fans_delete.setVisibility(View.GONE);
        }
        // isMutual keeps the mutual state per position, one entry a row: a row's entry is read from
        // isFollow when it is first bound, and the follow button's callback flips it, so a rebind
        // shows the state the last tap left. isFollow arrives as a string and is parsed as an int,
        // where 1 means mutual. A null or non-numeric value throws NumberFormatException here.
        while (isMutual.size() <= position) {
            // The loop fills every missing index up to position, reading the next unfilled row via
            // isMutual.size(): binding position 3 on an empty cache parses rows 0, 1, 2 and 3 in
            // that order.
            isMutual.add(Integer.parseInt(myFollowListGsonBean.get(isMutual.size()).getIsFollow()) == 1);
        }
        // After the first bind the cached value wins; a tap never writes back to the row's
        // isFollow field.
        boolean activeMutuality = isMutual.get(position);
        if (activeMutuality) {
            hoder.isFollow.setText("互相关注");
            hoder.isFollow.setBackground(context.getDrawable(R.drawable.translucent_circle_littleblack));
        } else {
            hoder.isFollow.setText("回关");
            hoder.isFollow.setBackground(context.getDrawable(R.drawable.translucent_circle_red));
        }

        hoder.isFollow.setOnClickListener((v) -> {
            // The holder is passed along so the request's callback can relabel this very button
            // without a rebind.
            initLink(position,hoder);
        });
        hoder.fans_delete.setOnClickListener((v) -> {
            initLinkDelete(position);
        });
        //查看其他用户信息
        hoder.follow_fans_user_image.setOnClickListener((v) -> {
            Intent intent = new Intent(context, OtherUserInfoActivity.class);
            intent.putExtra("userid", String.valueOf(myFollowListGsonBean.get(position).getUserId()));
            context.startActivity(intent);
        });
    }

    /**
     * 取消粉丝
     *
     * @param position
     */
    private void initLinkDelete(int position) {
        // Sends the row's user id as a string; only code 200 removes the row, while error and
        // systemError do nothing.
        UrlLink.getInstance().deleteFans(sharedPreferences.getString("token",null),
                String.valueOf(myFollowListGsonBean.get(position).getUserId()), new MessageCallBack.deleteFans() {
                    @Override
                    public void deleteFans(CallBackBean bean) {
                        if (bean.getCode() == 200) {
                            myFollowListGsonBean.remove(position);
                            isMutual.remove(position);
                            notifyItemRemoved(position);
                            // Rebinding from position to the end updates the positions captured by
                            // later rows' listeners, which each move down by one after the
                            // removal.
                            notifyItemRangeChanged(position, getItemCount());
                        }
                    }

                    @Override
                    public void error(String s) {
                    }

                    @Override
                    public void systemError(int i) {
                    }
                });
    }

    //回关或取消回关
    private void initLink(int position,MyViewHoder holder) {
        // The body carries only the row's user id; the same addFollow call serves both follow-back
        // and dropping it, and the client decides which happened by flipping its cached state.
        FollowUserIDBean followUserIDBean = new FollowUserIDBean();
        followUserIDBean.setFollowUserId(String.valueOf(myFollowListGsonBean.get(position).getUserId()));
        UrlLink.getInstance().addFollow(sharedPreferences.getString("token",null), followUserIDBean, new MessageCallBack.addFollow() {
            @Override
            public void addFollow(CallBackBean bean) {
                if (bean.getCode() == 200) {
                    // On success the state flips: a mutual row goes to the red follow-back label,
                    // a non-mutual row to the dark mutual label, and isMutual records the new
                    // value.
                    if (isMutual.get(position)) {//取消互相关注，到单方向关注
                        holder.isFollow.setText("回关");
                        holder.isFollow.setBackground(context.getDrawable(R.drawable.translucent_circle_red));
                        isMutual.set(position, false);
                    } else {//回关，到互相关注
                        holder.isFollow.setText("互相关注");
                        holder.isFollow.setBackground(context.getDrawable(R.drawable.translucent_circle_littleblack));
                        isMutual.set(position, true);
                    }
                } else {//请求失败，保持原状态
                    // Any other code redraws the button from the cached state and stores that same
                    // value again, so what the user sees matches isMutual.
                    if (!isMutual.get(position)) {
                        holder.isFollow.setText("回关");
                        holder.isFollow.setBackground(context.getDrawable(R.drawable.translucent_circle_red));
                        isMutual.set(position, false);
                    }else{
                        holder.isFollow.setText("互相关注");
                        holder.isFollow.setBackground(context.getDrawable(R.drawable.translucent_circle_littleblack));
                        isMutual.set(position, true);
                    }
                }
            }

            @Override
            public void error(String s) {
            }

            @Override
            public void systemError(int i) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (myFollowListGsonBean == null) {
            return 0;
        }
        return myFollowListGsonBean.size();
    }

    class MyViewHoder extends RecyclerView.ViewHolder {
        private ImageView fans_delete;
        private CircleImageView follow_fans_user_image;
        private TextView follow_fans_user_name;
        private TextView follow_fans_user_autograph;
        private Button isFollow;

        public MyViewHoder(@NonNull View itemView) {
            super(itemView);
            fans_delete = itemView.findViewById(R.id.fans_delete);
            follow_fans_user_image = itemView.findViewById(R.id.follow_fans_user_image);
            follow_fans_user_name = itemView.findViewById(R.id.follow_fans_user_name);
            follow_fans_user_autograph = itemView.findViewById(R.id.follow_fans_user_autograph);
            isFollow = itemView.findViewById(R.id.isfollow);
        }
    }
}
