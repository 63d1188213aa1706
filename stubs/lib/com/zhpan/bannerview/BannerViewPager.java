// Stand-in for com.zhpan:bannerview's BannerViewPager (zhpan/BannerViewPager), which no registry here serves:
// a banner on androidx ViewPager2 with the setters the app calls, an auto loop that slides one page every
// 3 s over the scroll duration, and a row of dots as indicator.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    /**
     * This stub has no setInterval like the library has, so the gap between automatic slides is
     * always these 3000 ms.
     */
    private static final int INTERVAL = 3000;
    /**
     * The library's PageStyle.MULTI_PAGE_OVERLAP: the side pages show, drawn smaller.
     */
    private static final int PAGE_STYLE_MULTI_PAGE_OVERLAP = 4;

    private final ViewPager2 viewPager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener onPageClickListener;
    private boolean canLoop = true;
    private boolean looping;
    private int scrollDuration;
    private int pageStyle;
    private int pageMargin;
    private int revealWidth;
    private int indicatorVisibility = VISIBLE;
    private int indicatorNormalColor = 0x88FFFFFF;
    private int indicatorCheckedColor = 0xFFFFFFFF;
    private ValueAnimator slide;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (adapter.getItemCount() > 1 && viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                // From the last page the modulo gives 0, so the pager is dragged back over every
                // page to the first. The library's loop mode instead goes on forward to the first
                // page, because its pages have no end.
                slideTo((viewPager.getCurrentItem() + 1) % adapter.getItemCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            startLoop();
        } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            stopLoop();
        }
    };

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(lifecycleObserver);
        return this;
    }

    /**
     * Takes an adapter of any element type: the app's adapter extends the raw BaseBannerAdapter, which
     * Kotlin does not accept where a BaseBannerAdapter&lt;String&gt; is asked for.
     */
    @SuppressWarnings("unchecked")
    public BannerViewPager<T> setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = (BaseBannerAdapter<T>) adapter;
        adapter.pageClickListener = onPageClickListener;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        if (adapter != null) {
            adapter.pageClickListener = onPageClickListener;
        }
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    /**
     * false stops the automatic sliding.
     */
    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        // In the library this flag turns on endless paging, and automatic play is switched on its
        // own with setAutoPlay. Here it only switches the timed slide, and paging stops at both
        // ends either way.
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorNormalColor = normalColor;
        indicatorCheckedColor = checkedColor;
        invalidate();
        return this;
    }

    public BannerViewPager<T> setRoundCorner(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    /**
     * Puts the adapter and the page style on the pager; the pages come with refreshData.
     */
    public void create() {
        stopLoop(); // a slide in progress ends on the pages it began on
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        int side = revealWidth + pageMargin;
        recyclerView.setPadding(side, 0, side, 0);
        recyclerView.setClipToPadding(false);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_OVERLAP) {
            transformer.addTransformer((page, position) -> {
                float scale = 1 - 0.15f * Math.min(1f, Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            });
        }
        viewPager.setPageTransformer(transformer);
        viewPager.setAdapter(adapter);
    }

    public void refreshData(List<T> list) {
        stopLoop();
        adapter.mList = new ArrayList<>(list);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        invalidate();
        startLoop();
    }

    public List<T> getData() {
        return adapter == null ? Collections.emptyList() : adapter.mList;
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    public void setCurrentItem(int item) {
        slideTo(item);
    }

    public void startLoop() {
        if (!looping && canLoop && adapter != null && adapter.getItemCount() > 1) {
            looping = true;
            postDelayed(loop, INTERVAL);
        }
    }

    /**
     * Also ends a slide in progress, so the pager is no longer fake dragging when the caller moves it.
     */
    public void stopLoop() {
        looping = false;
        removeCallbacks(loop);
        if (slide != null) {
            slide.end();
        }
    }

    /**
     * Drags the pager to the item over scrollDuration ms; without a duration or a laid-out page it
     * jumps there.
     */
    private void slideTo(int item) {
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        int pageWidth = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        int distance = (item - viewPager.getCurrentItem()) * pageWidth;
        if (scrollDuration <= 0 || distance == 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(item);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        slide = animator;
        animator.setDuration(scrollDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int dragged;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                viewPager.fakeDragBy(dragged - value);
                dragged = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager.endFakeDrag();
            }
        });
        animator.start();
    }

    /**
     * The indicator: one dot a page along the bottom, the shown page's dot in the checked colour.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The library shows its indicator as a separate view, with its own setters for style,
        // gravity and size. Here the dots are only painted over the pages, with a fixed size, gap
        // and place.
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (indicatorVisibility != VISIBLE || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 10 * density;
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == viewPager.getCurrentItem() ? indicatorCheckedColor : indicatorNormalColor);
            canvas.drawCircle(x + i * step, y, radius, dotPaint);
        }
    }
}
