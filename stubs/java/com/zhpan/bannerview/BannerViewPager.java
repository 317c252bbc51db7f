// Stand-in for BannerViewPager 3.x: a ViewPager2 banner over the caller's list, with auto-play and an optional indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.indicator.IIndicator;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    private static final long INTERVAL_MS = 3000;

    private final ViewPager2 pager;
    private BaseBannerAdapter<T> adapter;
    /**
     * No indicator shows until setIndicatorView supplies one, whereas the library draws its own
     * dot indicator by default.
     */
    private IIndicator indicator;
    private int indicatorVisibility = View.VISIBLE;
    private boolean autoPlay;
    private boolean playing;
    private int pageCount;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing || pageCount < 2) return;
            int target = (pager.getCurrentItem() + 1) % pageCount;
            // At the last page the stub jumps back to page 0 without animation and a swipe cannot
            // wrap around, whereas the library loops by default and scrolls on to the first page.
            pager.setCurrentItem(target, target != 0);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) indicator.onPageScrollStateChanged(state);
                // The user's swipe pauses auto-play; it resumes when the pager settles.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) stopLoop();
                else if (state == ViewPager2.SCROLL_STATE_IDLE) startLoop();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Auto-play pauses while the owner is paused and resumes with it. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) startLoop();
            else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
        });
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        if (indicator instanceof View) ((View) indicator).setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        this.indicator = indicator;
        if (indicator instanceof View) ((View) indicator).setVisibility(indicatorVisibility);
        indicator.setPageSize(pageCount);
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) startLoop();
        else stopLoop();
        return this;
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
    }

    /** Shows the list, from its first page; needs setAdapter() first. */
    public void create(List<T> data) {
        if (adapter == null) throw new IllegalStateException("setAdapter() must be called before create()");
        adapter.setData(data);
        pageCount = adapter.getItemCount();
        if (pager.getAdapter() != adapter) pager.setAdapter(adapter);
        pager.setCurrentItem(0, false);
        if (indicator != null) {
            indicator.setPageSize(pageCount);
            indicator.onPageSelected(0);
        }
        stopLoop();
        startLoop();
    }

    private void startLoop() {
        if (!autoPlay || playing || pageCount < 2 || !isAttachedToWindow()) return;
        playing = true;
        postDelayed(next, INTERVAL_MS);
    }

    private void stopLoop() {
        playing = false;
        removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
