package com.qy.qyvideo.fragment;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.ItemViewPagerAdapter;
import com.qy.qyvideo.base.BaseFragment;

/**
 * One page of the vertical player: a ViewPager2 whose single page shows the video given as the
 * JSON of one VideoListBean.Rows.
 */
public class VideoItemFragment extends BaseFragment {

    public static VideoItemFragment getNewInstance(String json) {
        VideoItemFragment fragment = new VideoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_item;
    }

    @Override
    protected void initmain() {
        ViewPager2 viewPager2 = requireView().findViewById(R.id.video_item_viewpager);
        viewPager2.setAdapter(new ItemViewPagerAdapter(this, requireArguments().getString("json")));
    }
}
