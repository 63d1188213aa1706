/*
 * Builds the home screen's tabbed pages from a server list of groups, and opens the search screen
 * when the search field is tapped. initmain requests the groups. Only a code 200 reply with at
 * least one row reaches initTablayout, which has initFragments make one HomeChildFragment per
 * group, titled by its group name. initTablayout then hands these pages to the ViewPager that the
 * TabLayout follows. Any other reply leaves the pager without an adapter.
 */
package com.qy.qyvideo.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.qy.qyvideo.R;
import com.qy.qyvideo.activity.SearchActivity;
import com.qy.qyvideo.adapter.TabViewPagerAdapter;
import com.qy.qyvideo.base.BaseFragment;
import com.qy.qyvideo.bean.FragmentInfo;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends BaseFragment {
    private static final String TAG = "HomeFragmentNew";

    @BindView(R.id.fragment_new_viewpager)
    ViewPager fragment_new_viewpager;
    @BindView(R.id.fragment_home_tablelayout)
    TabLayout fragment_home_tablelayout;
    /**
     * Rebuilt on each initFragments call and holds the pages in the server's row order.
     */
    private List<FragmentInfo> fragmentList;
    @BindView(R.id.edit_input)
    TextView edit_input;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void initmain() {
        UrlLink.getInstance().getModelList(new MessageCallBack.getModelList() {
            @Override
            public void getModelList(GroupListGsonBean message) {
                if (message.getCode() == 200 && !message.getRows().isEmpty()) {
                    //初始化Tablayout
                    initTablayout(message);
                }
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void systemError(int code) {

            }
        });



        // The field only launches SearchActivity; the search itself happens there.
        edit_input.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
    }

    /**
     * 初始化Tablayout
     */
    private void initTablayout(GroupListGsonBean message) {
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getChildFragmentManager(), initFragments(message));
        // The offscreen limit equals the number of tabs, so every group page, once created, is
        // kept alive while the user switches tabs.
        fragment_new_viewpager.setOffscreenPageLimit(adapter.getCount());
        fragment_new_viewpager.setAdapter(adapter);
        // The tabs follow the pager and are created from the adapter it was just given.
        fragment_home_tablelayout.setupWithViewPager(fragment_new_viewpager);
        fragment_home_tablelayout.setTabMode(TabLayout.MODE_AUTO);
        //设置右下角滚动的横线不可见
        fragment_home_tablelayout.setSelectedTabIndicatorColor(0);
        //滚动条不可拖动
        fragment_home_tablelayout.setFocusableInTouchMode(false);
    }

    /**
     * 初始化Fragment页面
     */
    private List<FragmentInfo> initFragments(GroupListGsonBean message) {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < message.getRows().size(); i++) {
            // Each row supplies both the tab title and the child fragment's data, so titles and
            // pages line up by index.
            fragmentList.add(new FragmentInfo(message.getRows().get(i).getGroupName(), new HomeChildFragment(message.getRows().get(i))));
        }

        return fragmentList;
    }
}
