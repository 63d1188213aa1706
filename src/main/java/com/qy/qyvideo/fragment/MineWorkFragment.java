/*
 * Shows a user's groups from the server in a list, or an empty-state image when there are none.
 * initmain sets up pull-to-refresh and loads once; onResume and each pull also call initSetView.
 * initSetView chooses the request by isMine, and initLink's callbacks fill the list, store the
 * outcome in isSuccess and end any pull with it.
 */
package com.qy.qyvideo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.MineWorkAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.bean.GroupNameBean;
import com.qy.qyvideo.gsonbean.MyGroupList;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.SharedUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineWorkFragment extends BaseFragment {
    @BindView(R.id.fragment_mine_works_recyclerview)
    RecyclerView fragment_mine_works_recyclerview;
    @BindView(R.id.pull_layout)
    SmartRefreshLayout pull_layout;
    @BindView(R.id.null_work)
    ImageView null_work;
    /**
     * Opened in initmain; initSetView's isMine branch reads it, so initmain must run before that
     * branch.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Written only by initLink's callbacks and read when a pull is finished.
     */
    private boolean isSuccess;
    private static final String TAG = "MineWorkFragment";
    private GroupNameBean groupNameBean;
    private boolean isMine;
    private String userid;
    /**
     * With no arguments, isMine is false and userid is null, so loads take the other-user path
     * with a null user id.
     */
    public MineWorkFragment(){

    }
    /**
     * isMine picks the signed-in user's own list with a token; otherwise userid names whose list
     * is fetched.
     */
    public MineWorkFragment(String userid, boolean isMine){
        this.isMine =isMine;
        this.userid = userid;
    }

    @Override
    protected void initmain() {
        // The empty image shows until a reply with rows hides it.
        null_work.setVisibility(View.VISIBLE);
        sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        pull_layout.setRefreshHeader(new ClassicsHeader(getContext()));
        // The refresh finishes with the outcome of the request it starts.
        pull_layout.setOnRefreshListener(refreshLayout -> initSetView());
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        pull_layout.setEnableAutoLoadMore(false);
        pull_layout.setEnableLoadMore(false);
        initSetView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so the list tracks changes made elsewhere.
        initSetView();
    }
    private boolean initSetView(){
        if (isMine){
            // A request is sent only when "islogin" is stored as true; the default is never used
            // because of the contains check. Otherwise nothing loads, and a pull in progress ends
            // with isSuccess's old value.
            if (sharedPreferences.contains("islogin") && sharedPreferences.getBoolean("islogin", true)) {
                groupNameBean = new GroupNameBean();
                initLink(SharedUtils.getInstance(getContext()).getToken(),groupNameBean,0);
            } else {
                finishPull();
            }
        }else {
            // For another user, the request sends an empty token and identifies the list by userid
            // alone.
            groupNameBean = new GroupNameBean();
            groupNameBean.setUserId(userid);
            initLink("",groupNameBean,0);
        }
       // Returns isSuccess as it stands at this moment; the reply callbacks set it, and the value
       // is whatever they last stored.
       return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        if (pull_layout != null) {
            pull_layout.finishRefresh(isSuccess);
        }
    }

    /**
     * type is passed through to MineWorkAdapter; both callers here pass 0.
     */
    private void initLink(String token, GroupNameBean bean,int type){
        UrlLink.getInstance().getMyGroupList(token, bean, new MessageCallBack.getMyGroupList() {
            @Override
            public void getMyGroupList(MyGroupList myGroupList) {
                // A reply after the view is gone has nowhere to go.
                if (pull_layout == null) {
                    return;
                }
                // Only code 200 counts as success; any other code shows the empty image and leaves
                // the list's visibility as it was.
                if (myGroupList.getCode() == 200) {
                    if (myGroupList.getRows().size() != 0) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        fragment_mine_works_recyclerview.setLayoutManager(linearLayoutManager);
                        // A new layout manager and adapter are set on every successful reply,
                        // replacing the previous list.
                        fragment_mine_works_recyclerview.setAdapter(new MineWorkAdapter(getContext(), myGroupList,userid,isMine,type));
                        fragment_mine_works_recyclerview.setVisibility(View.VISIBLE);
                        isSuccess = true;
                        null_work.setVisibility(View.GONE);
                    } else {
                        null_work.setVisibility(View.VISIBLE);
                        fragment_mine_works_recyclerview.setVisibility(View.GONE);
                        // An empty reply still counts as success, so a pull ends without an error
                        // state.
                        isSuccess = true;
                    }
                } else {
                    null_work.setVisibility(View.VISIBLE);
                    isSuccess = false;
                }
                finishPull();
            }

            @Override
            public void systemError(int code) {
                isSuccess =false;
                finishPull();
            }

            @Override
            public void error(String error) {
                isSuccess = false;
                finishPull();
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine_works;
    }

}
