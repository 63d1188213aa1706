/*
 * Always shows exactly one page, a VideoVideoFragmentTest built from the url given to the
 * constructor.
 */
package com.qy.qyvideo.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.qy.qyvideo.fragment.VideoVideoFragmentTest

class ItemViewPagerAdapter(fragment: Fragment, private val url: String) :
    FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return VideoVideoFragmentTest.getNewInstance(url)
    }

    override fun getItemCount(): Int = 1

}
