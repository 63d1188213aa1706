/*
 * Hosts a single VideoHomeFragment, passing it the JSON list string and its starting position.
 */
package com.qy.qyvideo.adapter

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.qy.qyvideo.fragment.VideoHomeFragment

class MainViewPagerAdapter(fragmentActivity: FragmentActivity, private val videoListBean:String,private val position_number:Int) :
    FragmentStateAdapter(fragmentActivity) {
    private var TAG = "MainViewPagerAdapter"
    override fun getItemCount(): Int = 1

    /**
     * The count is one, so position is always 0 here. position_number is the start position
     * forwarded to the child fragment.
     */
    override fun createFragment(position: Int): Fragment {
        Log.d(TAG, "createFragment: $position_number")
        return VideoHomeFragment.getNewInstance(videoListBean,position_number)
    }
}
