/*
 * Shows the follow list and the fans list as the two pages of a ViewPager, with a tab bar for
 * each. The "id" extra chooses the starting page: 0 for follow, 1 for fans, and 0 if the extra is
 * missing. Tapping a tab calls change, which marks the tab and moves the pager. Swiping fires
 * onPageSelected, which only marks the tab. setTab clears both tabs to white before underlining
 * the chosen one, so only that tab shows the underline.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.fragment.FansFragment;
import com.qy.qyvideo.fragment.FollowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注和粉丝
 */
public class FollowAndFansActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.follow_fans_viewpager)
    ViewPager follow_fans_viewpager;
    @BindView(R.id.follow_onclick)
    LinearLayout follow_onclick;
    @BindView(R.id.fans_onclick)
    LinearLayout fans_onclick;
    @BindView(R.id.title_image)
    ImageView title_image;
    @BindView(R.id.title_message)
    TextView title_message;
    /**
     * Page order matches the tab indexes: 0 is follow, 1 is fans.
     */
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter fragmentPagerAdapter;

    private int to_type;

    @Override
    protected int getViewID() {
        return R.layout.activity_follow_fans;
    }

    @Override
    protected void initmain() {
        Intent intent = getIntent();
        to_type = intent.getIntExtra("id", 0);

        title_image.setOnClickListener(view -> {
            finish();
        });
        title_message.setText("关注和粉丝");
        initOnClick();
        initSetViewPager();
    }

    private void initOnClick() {
        follow_onclick.setOnClickListener(this);
        fans_onclick.setOnClickListener(this);
    }

    /**
     * 初始化ViewPager
     */
    private void initSetViewPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FollowFragment());
        fragmentList.add(new FansFragment());

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        // The starting page is set before the listener is added, so this first move restyles the
        // tabs only through change.
        follow_fans_viewpager.setAdapter(fragmentPagerAdapter);
        change(to_type);

        follow_fans_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager has already moved here, so only the tabs need restyling.
                int currentItem = follow_fans_viewpager.getCurrentItem();
                setTab(currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow_onclick:

                change(0);

                break;
            case R.id.fans_onclick:

                change(1);

                break;
            default:
                break;
        }
    }

    /**
     * 切换标签和页面
     */
    private void change(int to) {
        // Marks the tab first; if the pager then changes page, onPageSelected marks the same tab
        // again.
        setTab(to);
        follow_fans_viewpager.setCurrentItem(to);
    }

    /**
     * 变换tab
     */
    private void setTab(int to) {
        // Setting a color replaces a view's background drawable, so this step is what removes the
        // underline from the tab selected before.
        color();

        // Indexes other than 0 and 1 match no case and leave both tabs white.
        switch (to) {
            case 0:

                follow_onclick.setBackgroundResource(R.drawable.botton_line);

                break;
            case 1:

                fans_onclick.setBackgroundResource(R.drawable.botton_line);

                break;
        }
    }

    /**
     * 变色
     */
    private void color() {
        follow_onclick.setBackgroundColor(getResources().getColor(R.color.white));
        fans_onclick.setBackgroundColor(getResources().getColor(R.color.white));
    }
}
