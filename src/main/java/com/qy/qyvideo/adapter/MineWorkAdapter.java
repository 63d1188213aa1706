/*
 * Shows a user's video groups as rows, each with the group name and a horizontal preview of that
 * group's videos. Binding a row starts a network request that depends on two settings: isMine,
 * meaning the page is the viewer's own, and type, where 0 means the group's own videos and any
 * other value means favourites. When a request answers, showPreview installs the preview only if
 * the holder still shows that row. Tapping a row opens MyAllWorkActivity with the same settings
 * and also writes them into static TouchUtils fields before the activity starts.
 */
package com.qy.qyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.MyAllWorkActivity;
import com.qy.qyvideo.bean.GroupIdBean;
import com.qy.qyvideo.gsonbean.MyGroupList;
import com.qy.qyvideo.gsonbean.MyVideoManageListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.qy.qyvideo.utils.TouchUtils;

public class MineWorkAdapter extends RecyclerView.Adapter<MineWorkAdapter.MyViewHolder> {
    /**
     * Must not be null: it is used for inflating, for preferences, and for starting activities
     * from click handlers.
     */
    private Context context;
    /**
     * Source of every row; each row's group id is sent to the server and passed to the next
     * screen.
     */
    private MyGroupList myGroupList;
    /**
     * Owner of the groups; sent with requests and extras only when isMine is false.
     */
    private String userid;
    private boolean isMine;
    /**
     * 0 selects the group-video requests; any other value selects the favourite-list requests.
     */
    private int type;
    private SharedPreferences sharedPreferences;
    private static final String TAG = "MineWorkAdapter";
    /**
     * Reassigned on every bind that takes a type-0 branch, so it only holds the request object of
     * the latest such bind.
     */
    private GroupIdBean groupIdBean;

    public MineWorkAdapter(Context context, MyGroupList myGroupList, String userid, boolean isMine, int type) {
        this.context = context;
        this.myGroupList = myGroupList;
        this.userid = userid;
        this.isMine = isMine;
        this.type = type;
        sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mine_works_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Built fresh for each bind so each preview gets its own manager; it is only attached once
        // the response arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // The four branches differ only in endpoint and credentials: own pages send the stored
        // token, and other users' pages send an empty token plus userid. All four pass the same
        // fixed 1 and 3 arguments.
        if(isMine){
            //如果是我的
            if(type == 0) {

                groupIdBean = new GroupIdBean();
                // The request body carries only the group id here, so the server has to resolve
                // the user from the token.
                groupIdBean.setGroupId(myGroupList.getRows().get(position).getGroupId());

                // Errors and system errors are ignored, so a failed request leaves this row's
                // preview without a layout manager or adapter.
                UrlLink.getInstance().getMyVideoList(
                        SharedUtils.getInstance(context).getToken(),
                        1,
                        3,
                        groupIdBean,
                        new MessageCallBack.getMyVideoList() {
                            @Override
                            public void getMyVideoList(MyVideoManageListGsonBean myVideoListGsonBean) {
                                showPreview(holder, position, layoutManager, myVideoListGsonBean);
                            }

                            @Override
                            public void error(String error) {

                            }

                            @Override
                            public void systemError(int error) {

                            }
                        });
            }else {
                // The empty second argument is the slot that the other-user branch fills with
                // userid.
                UrlLink.getInstance().getFavoriteVideoList(
                        SharedUtils.getInstance(context).getToken(),
                        "",
                        myGroupList.getRows().get(position).getGroupId(),
                        1,
                        3,
                        new MessageCallBack.getFavoriteVideoList() {
                            @Override
                            public void getFavoriteVideoList(MyVideoManageListGsonBean favoriteVideoListGsonBean) {
                                showPreview(holder, position, layoutManager, favoriteVideoListGsonBean);
                            }

                            @Override
                            public void error(String error) {

                            }

                            @Override
                            public void systemError(int error) {

                            }
                        });
            }
        }else {
            //如果是他人
            if(type == 0) {

                groupIdBean = new GroupIdBean();
                groupIdBean.setGroupId(myGroupList.getRows().get(position).getGroupId());
                // Both group id and user id go in the body, because no token identifies whose
                // group this is.
                groupIdBean.setUserId(userid);

                UrlLink.getInstance().getMyVideoList(
                        "",
                        1,
                        3,
                        groupIdBean,
                        new MessageCallBack.getMyVideoList() {
                            @Override
                            public void getMyVideoList(MyVideoManageListGsonBean myVideoListGsonBean) {
                                showPreview(holder, position, layoutManager, myVideoListGsonBean);
                            }

                            @Override
                            public void error(String error) {

                            }

                            @Override
                            public void systemError(int error) {

                            }
                        });
            }else {
                UrlLink.getInstance().getFavoriteVideoList(
                        "",
                        userid,
                        myGroupList.getRows().get(position).getGroupId(),
                        1,
                        3,
                        new MessageCallBack.getFavoriteVideoList() {
                            @Override
                            public void getFavoriteVideoList(MyVideoManageListGsonBean favoriteVideoListGsonBean) {
                                showPreview(holder, position, layoutManager, favoriteVideoListGsonBean);
                            }

                            @Override
                            public void error(String error) {

                            }

                            @Override
                            public void systemError(int error) {

                            }
                        });
            }
        }

        // The lambda captures the position from this bind, so the click uses the row that was
        // bound here.
        holder.all_click.setOnClickListener(view -> {
            Intent intent = new Intent(context, MyAllWorkActivity.class);
            intent.putExtra("id", myGroupList.getRows().get(position).getGroupId());
            intent.putExtra("userid", userid);
            intent.putExtra("ismine", isMine);
            intent.putExtra("type", type);
            // The jump code maps the settings as follows: own page with type 0 gives 2, own page
            // otherwise gives 3, another user with type 0 gives 4, another user otherwise gives 5.
            // TouchUtils.userid is only written for other users, so on own pages it keeps whatever
            // value was last written.
            if(!isMine){
                //非自己主页
                if(type == 0){
                    TouchUtils.in_to_type = 4;
                    TouchUtils.groupid = myGroupList.getRows().get(position).getGroupId();
                    TouchUtils.userid = userid;
                } else {
                    TouchUtils.in_to_type = 5;
                    TouchUtils.groupid = myGroupList.getRows().get(position).getGroupId();
                    TouchUtils.userid = userid;
                }
            }else {
                if(type == 0){
                    //自己主页
                    TouchUtils.in_to_type = 2;
                    TouchUtils.groupid = myGroupList.getRows().get(position).getGroupId();
                }else {
                    TouchUtils.in_to_type = 3;
                    TouchUtils.groupid = myGroupList.getRows().get(position).getGroupId();
                }
            }
            // The static fields are all written before this call, so they always match the row
            // just tapped.
            context.startActivity(intent);
        });

        holder.video_type.setText(myGroupList.getRows().get(position).getGroupName());

    }

    /**
     * Sets a group's preview into the row once its request answers: the layout manager and inner
     * adapter, so the preview stays empty until then. A holder bound to another row since the
     * request keeps the preview that row asked for.
     */
    private void showPreview(MyViewHolder holder, int position, LinearLayoutManager layoutManager, MyVideoManageListGsonBean bean) {
        if (holder.getBindingAdapterPosition() == position) {
            holder.mine_video_recyclerview.setLayoutManager(layoutManager);
            holder.mine_video_recyclerview.setAdapter(new MineVideoAdapter(context, bean));
        }
    }

    @Override
    public int getItemCount() {
        // A null row list counts as zero rows rather than failing.
        if(myGroupList.getRows() == null) {
            return 0;
        }else {
            return myGroupList.getRows().size();
        }
    }

    /**
     * Caches the three child views found in adapter_mine_works_item so binds do not look them up
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView mine_video_recyclerview;
        private LinearLayout all_click;
        private TextView video_type;
        public MyViewHolder(View itemView) {
            super(itemView);
            mine_video_recyclerview = itemView.findViewById(R.id.mine_video_recyclerview);
            all_click = itemView.findViewById(R.id.all_click);
            video_type = itemView.findViewById(R.id.video_type);
        }
    }
}
