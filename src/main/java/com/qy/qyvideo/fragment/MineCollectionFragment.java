/*
 * Lists a user's favourite groups in a pull-to-refresh RecyclerView. The constructor's isMine
 * decides what init sends: the stored token with an empty user id, or an empty token with userid.
 * initLink's callback turns each reply row into a MyGroupList.Rows, sets a new MineWorkAdapter,
 * records isSuccess and calls finishPull. The request runs from initmain, from each onResume and
 * from each pull.
 */
package com.qy.qyvideo.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.MineWorkAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.gsonbean.FavouriteListGsonBean;
import com.qy.qyvideo.gsonbean.MyGroupList;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.LogUtils;
import com.qy.qyvideo.utils.SharedUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionFragment extends BaseFragment {

    @BindView(R.id.pull_layout)
    SmartRefreshLayout pull_layout;
    @BindView(R.id.fragment_mine_works_recyclerview)
    RecyclerView fragment_mine_works_recyclerview;

    private boolean isSuccess;
    /**
     * Set only by the two-argument constructor; the no-argument one leaves isMine false and userid
     * null, so init then sends an empty token and a null userid.
     */
    private boolean isMine;
    /**
     * Rebuilt on each reply that has rows and handed to a new adapter.
     */
    private MyGroupList myGroupList;
    private List<MyGroupList.Rows> list;
    private String userid;
    private static final String TAG = "MineCollectionFragment";

    public MineCollectionFragment(String userid, boolean isMine) {
        this.isMine = isMine;
        this.userid = userid;
    }

    public MineCollectionFragment() {
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine_collection;

    }

    @Override
    protected void initmain() {

        pull_layout.setRefreshHeader(new ClassicsHeader(getContext()));
        // The refresh ends with the outcome of the request it starts.
        pull_layout.setOnRefreshListener(refreshlayout -> init());
        // Loading more is turned off; only pull-to-refresh is used.
        pull_layout.setEnableAutoLoadMore(false);
        pull_layout.setEnableLoadMore(false);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the request again each time the fragment resumes, in addition to the calls from
        // initmain and pulls.
        init();
    }

    /**
     * This returns isSuccess as left by the latest callback that set it, before this request
     * answers. It starts out false.
     */
    private boolean init() {
        if (isMine) {
            initLink(SharedUtils.getInstance(getContext()).getToken(), "");
        } else {
            initLink("", userid);
        }
        return isSuccess;
    }

    /** Ends a pull in progress with the outcome of the request that just answered. */
    private void finishPull() {
        if (pull_layout != null) {
            pull_layout.finishRefresh(isSuccess);
        }
    }

    private void initLink(String token, String userid) {
        UrlLink.getInstance().getFavoriteGroupList(token, userid, new MessageCallBack.getFavoriteGroupList() {
            @Override
            public void getFavoriteGroupList(FavouriteListGsonBean bean) {
                // A reply after the view is gone has nowhere to go.
                if (pull_layout == null) {
                    return;
                }
                LogUtils.e(TAG, new Gson().toJson(bean));
                if (bean.getCode() == 200) {
                    // A 200 reply with no rows counts as failure and leaves the previous adapter
                    // in place.
                    if (!bean.getRows().isEmpty()) {
                        myGroupList = new MyGroupList();
                        list = new ArrayList<>();
                        // e.g. a reply row with id 7 and group name "A" becomes a Rows with
                        // groupId "7" and groupName "A".
                        for (int i = 0; i < bean.getRows().size(); i++) {
                            MyGroupList.Rows rows = new MyGroupList.Rows();
                            rows.setGroupId(String.valueOf(bean.getRows().get(i).getId()));
                            rows.setGroupName(bean.getRows().get(i).getGroupName());
                            list.add(rows);
                        }
                        myGroupList.setRows(list);
                        // Each successful reply sets a new layout manager and adapter rather than
                        // updating the existing adapter.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        fragment_mine_works_recyclerview.setLayoutManager(linearLayoutManager);
                        fragment_mine_works_recyclerview.setAdapter(new MineWorkAdapter(getContext(), myGroupList, userid, isMine, 1));
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } else {
                    isSuccess = false;
                }
                finishPull();
            }

            @Override
            public void systemError(int code) {
                // Both failure paths end a pull in progress as failed.
                isSuccess = false;
                finishPull();
            }

            @Override
            public void error(String error) {
                isSuccess = false;
                finishPull();
            }
        });
    }
}
