/*
 * Lists followed users, each row showing the followed label on its button, where a tap unfollows
 * that user. Binding fills avatar, name and signature from the shared row list and hides the
 * delete icon when the adapter is built with isHaveDelete false. A button tap calls initquxiao,
 * which sends the addFollow request (the call FollowedAdapter also uses to follow back) and on
 * code 200 removes the row from both the row list and isFollowed before notifying RecyclerView. A
 * tap on the avatar opens OtherUserInfoActivity for the followed user.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.qy.qyvideo.gsonbean.MyFollowListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.Base64ChangeToBitmap;
import com.qy.qyvideo.utils.SharedUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.MyViewHoder> {
    private static final String TAG = "FollowAdapter";
    private Context context;
    /**
     * When false, each bound row's delete icon is hidden; when true the icon keeps the visibility
     * the layout gives it.
     */
    private boolean isHaveDelete;
    private List<MyFollowListGsonBean.Rows> myFollowListGsonBean;
    private Base64ChangeToBitmap base64ChangeToBitmap = new Base64ChangeToBitmap();
    /**
     * A true is appended on every bind; initquxiao removes the entry at the same index as the
     * removed row.
     */
    private List<Boolean> isFollowed = new ArrayList<>();

    public FollowAdapter(Context context, boolean isHaveDelete, List<MyFollowListGsonBean.Rows> myFollowListGsonBean) {
        this.context = context;
        this.isHaveDelete = isHaveDelete;
        this.myFollowListGsonBean = myFollowListGsonBean;
    }


    @NonNull
    @Override
    public MyViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_follow_fans_item, parent, false);
        return new MyViewHoder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHoder hoder, int position) {
        // A null avatar falls back to the bundled default image; any other value is decoded from
        // Base64.
        if(myFollowListGsonBean.get(position).getHeadImg() == null){
            hoder.follow_fans_user_image.setImageResource(R.mipmap.qq_car);
        }else{
            hoder.follow_fans_user_image.setImageBitmap(base64ChangeToBitmap.Base64ChageToBitmap(myFollowListGsonBean.get(position).getHeadImg()));
        }
        hoder.follow_fans_user_name.setText(myFollowListGsonBean.get(position).getNickName());
        hoder.follow_fans_user_autograph.setText(myFollowListGsonBean.get(position).getSign());
        if(!isHaveDelete){
            hoder.fans_delete.setVisibility(View.GONE);
        }
        // The button always gets the followed label and dark background; no per-row field is read
        // for it.
        hoder.isFollow.setText("已关注");
        hoder.isFollow.setBackground(context.getDrawable(R.drawable.translucent_circle_littleblack));
        isFollowed.add(true);
        hoder.isFollow.setOnClickListener((v) -> {
                // The position captured at bind time is turned into a row object at once inside
                // initquxiao.
                initquxiao(position);

        });
        //查看其他用户信息
        hoder.follow_fans_user_image.setOnClickListener((v) -> {
            Intent intent = new Intent(context,OtherUserInfoActivity.class);
            // The followed user's id is converted with String.valueOf before it goes under the
            // "userid" key.
            intent.putExtra("userid",String.valueOf(myFollowListGsonBean.get(position).getFollowUserId()));
            context.startActivity(intent);
        });
    }
    //取消关注
    private void initquxiao(int position) {
        // The row itself is kept: by the time the answer comes, an earlier answer may have removed
        // it or moved it to another index.
        MyFollowListGsonBean.Rows row = myFollowListGsonBean.get(position);
        FollowUserIDBean followUserIDBean = new FollowUserIDBean();
        followUserIDBean.setFollowUserId(String.valueOf(row.getFollowUserId()));
        // The token comes from SharedUtils with no login check here; the request body carries only
        // the followed user's id.
        UrlLink.getInstance().addFollow(SharedUtils.getInstance(context).getToken(), followUserIDBean, new MessageCallBack.addFollow() {
            @Override
            public void addFollow(CallBackBean callBackBean) {
                int at = myFollowListGsonBean.indexOf(row);
                // A non-200 code, or a row no longer in the list, leaves both lists and the screen
                // untouched.
                if(callBackBean.getCode() == 200 && at != -1){
                    // The row list and isFollowed are removed at the same index so their entries
                    // stay aligned.
                    myFollowListGsonBean.remove(at);
                    isFollowed.remove(at);
                    notifyItemRemoved(at);
                    // Rebinding from the removed index to the end refreshes the positions captured
                    // by later rows' listeners: removing index 2 of 5 rows turns rows 3 and 4 into
                    // 2 and 3, and both are rebound.
                    notifyItemRangeChanged(at,getItemCount());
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
        if(myFollowListGsonBean == null){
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
