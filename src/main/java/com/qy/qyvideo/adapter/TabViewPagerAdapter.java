package com.qy.qyvideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qy.qyvideo.bean.FragmentInfo;

import java.util.List;

/**
 * 首页分组Tab的ViewPager适配器，标题和页面都取自FragmentInfo
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private List<FragmentInfo> fragmentInfos;

    public TabViewPagerAdapter(FragmentManager fm, List<FragmentInfo> fragmentInfos) {
        // HomeChildFragment tracks which page is shown through setUserVisibleHint, which only the
        // legacy behaviour calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentInfos = fragmentInfos;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentInfos.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager builds its tabs from these titles.
        return fragmentInfos.get(position).getTitle();
    }
}
