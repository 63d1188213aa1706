/*
 * Builds a paged intro screen inside this frame. setUpViews adds a ViewPager filling the frame as
 * child 0 and a row of dot ImageViews pinned bottom-centre as child 1, drawn over the pager. It
 * then attaches an adapter that makes one PageFragment per layout id. The dots array and the two
 * drawable ids are the shared state selectDot repaints from: first for page 0, then on each page
 * change. The view must sit in a FragmentActivity context before setUpViews runs.
 */
package com.qy.qyvideo.pagechage;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 引导页：一组PageFragment的ViewPager，底部一排圆点指示当前页
 */
public class PageFrameLayout extends FrameLayout {
    /**
     * One dot per layout id, in page order; null until setUpViews has run, so selectDot only works
     * after it.
     */
    private ImageView[] dots;
    private int selectedDotRes;
    private int unselectedDotRes;

    public PageFrameLayout(Context context) {
        super(context);
    }

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One PageFragment per layout, in order; the dots use selectedDotRes for the current page
     * and unselectedDotRes for the others.
     */
    public void setUpViews(int[] layoutIds, int selectedDotRes, int unselectedDotRes) {
        this.selectedDotRes = selectedDotRes;
        this.unselectedDotRes = unselectedDotRes;

        ViewPager viewPager = new ViewPager(getContext());
        // FragmentPagerAdapter adds its fragments to the container by id, so the pager needs one.
        viewPager.setId(View.generateViewId());
        // Added before the dot row, so the pager is child 0 and the dots, as child 1, are drawn on
        // top of it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //底部圆点
        LinearLayout dotLayout = new LinearLayout(getContext());
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Margin in px from dp; at density 2.0 this is 72 px above the bottom edge.
        dotParams.bottomMargin = dp(36);
        addView(dotLayout, dotParams);
        // Sized from layoutIds, so the dot count always equals the adapter's getCount; an empty
        // array gives no dots and no pages.
        dots = new ImageView[layoutIds.length];
        for (int i = 0; i < layoutIds.length; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setPadding(dp(4), 0, dp(4), 0);
            dotLayout.addView(dots[i]);
        }
        // Page 0 is where a new pager starts, so its dot is lit before any page-change event
        // arrives.
        selectDot(0);

        // Throws ClassCastException unless the view was created with a FragmentActivity (or
        // subclass) context.
        FragmentActivity activity = (FragmentActivity) getContext();
        // With this behaviour only the visible page's fragment reaches RESUMED; the neighbours the
        // pager keeps alive stay STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The keys PageFragment reads.
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                // layoutIds is captured by the adapter, so each position reads the array as it is
                // when the page is created.
                bundle.putInt("layoutId", layoutIds[position]);
                bundle.putInt("count", layoutIds.length);
                PageFragment pageFragment = new PageFragment();
                pageFragment.setArguments(bundle);
                return pageFragment;
            }

            @Override
            public int getCount() {
                return layoutIds.length;
            }
        });
        // Each selected page relights its dot; this is the only place dots change after the
        // initial selectDot(0).
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Sets every dot's image, not only the old and new ones, so exactly one dot shows
     * selectedDotRes; a position outside the array leaves all unselected.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i == position ? selectedDotRes : unselectedDotRes);
        }
    }

    /**
     * Truncates toward zero: dp(4) at density 1.5 gives 6 px, and at 2.75 gives 11 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
