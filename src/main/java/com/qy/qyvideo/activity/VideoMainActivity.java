package com.qy.qyvideo.activity;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.adapter.MainViewPagerAdapter;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.VideoListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Full-screen vertical video player. The caller posts the list as a sticky event and passes the
 * index to open at as the "position" extra.
 */
public class VideoMainActivity extends BaseActivity {

    private ViewPager2 video_main_viewpager;

    @Override
    protected void initmain() {
        video_main_viewpager = findViewById(R.id.video_main_viewpager);
        // The sticky list is delivered during register, so the pager must be found first.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(List<VideoListBean.Rows> list) {
        // Only the list this player was started with: a player left in the back stack must not
        // take the list posted for the next one.
        EventBus.getDefault().unregister(this);
        video_main_viewpager.setAdapter(new MainViewPagerAdapter(this, new Gson().toJson(list), getIntent().getIntExtra("position", 0)));
        EventBus.getDefault().removeStickyEvent(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_video_main;
    }
}
