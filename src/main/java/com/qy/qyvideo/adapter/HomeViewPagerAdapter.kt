/*
 * Each row of the list becomes one page: the row is serialised to JSON with Gson and handed to
 * VideoItemFragment. The page count follows the list's current size.
 */
package com.qy.qyvideo.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.gson.Gson
import com.qy.qyvideo.fragment.VideoItemFragment
import com.qy.qyvideo.gsonbean.VideoListBean

/**
 * 首页ViewPager2适配器
 */
class HomeViewPagerAdapter(fragment: Fragment, private val videoListBean: List<VideoListBean.Rows>) :
    FragmentStateAdapter(fragment) {
    private var TAG = "HomeViewPagerAdapter"
    override fun getItemCount(): Int {
        return videoListBean.size
    }

    override fun createFragment(position: Int): Fragment {
        // The position indexes straight into the list, so it has to be below the list's size.
        return VideoItemFragment.getNewInstance(Gson().toJson(videoListBean[position]))
    }
}
