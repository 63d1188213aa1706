/*
 * Sizes the pager to the registered root view of the current page. onMeasure measures that view
 * with unlimited height and then forces the pager to exactly that height. Selecting a page
 * requests a new layout, so the height follows the page. A page with no registered view falls back
 * to the normal ViewPager measure with the given specs.
 */
package com.qy.qyvideo.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页面内容变化的ViewPager，页面通过setObjectForPosition登记自己的根View
 */
public class WrapContentHeightViewPager extends ViewPager {
    /**
     * Keyed by page position; registering a second view for a position replaces the first.
     */
    private Map<Integer, View> pageViews = new HashMap<>();

    public WrapContentHeightViewPager(Context context) {
        this(context, null);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this, the height would stay that of the previous page until something
                // else triggers a layout.
                requestLayout();
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = pageViews.get(getCurrentItem());
        if (view != null) {
            // UNSPECIFIED height lets the page report its full content height, unconstrained by
            // the pager's current size.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A page measuring 600 px tall makes the pager exactly 600 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
