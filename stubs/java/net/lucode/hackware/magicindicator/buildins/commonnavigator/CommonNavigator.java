// Stand-in for MagicIndicator CommonNavigator: a scrollable row of the adapter's title views under its indicator, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final HorizontalScrollView scroll;
    private final LinearLayout titles;
    private final FrameLayout indicatorBox;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean attached;
    private int current;

    public CommonNavigator(Context context) {
        super(context);
        scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.HORIZONTAL);
        indicatorBox = new FrameLayout(context);
        content.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        content.addView(indicatorBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scroll.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This stub's adapter has no data-set observer, so changed data shows only after this
     * navigator's notifyDataSetChanged; in the library, adapter.notifyDataSetChanged() triggers
     * the rebuild.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) notifyDataSetChanged();
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    /** Rebuilds every title view and the indicator from the adapter. */
    @Override
    public void notifyDataSetChanged() {
        titles.removeAllViews();
        indicatorBox.removeAllViews();
        indicator = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                // Titles keep their own widths here because the stub has no adjust mode, whereas
                // the library can spread them evenly across the width.
                titles.addView((View) title,
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorBox.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (current >= count) current = Math.max(0, count - 1);
        select(current);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null) return;
        List<PositionData> positions = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View v = titles.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            positions.add(data);
        }
        indicator.onPositionDataProvide(positions);
        indicator.onPageScrolled(current, 0f, 0);
    }

    private void select(int position) {
        current = position;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = titles.getChildCount();
        // Every move is reported as left-to-right here, whereas the library works out the swipe's
        // direction and passes it on.
        if (positionOffset > 0f && position + 1 < count) {
            ((IPagerTitleView) titles.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) titles.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (indicator != null) indicator.onPageSelected(position);
        if (position < titles.getChildCount()) {
            View v = titles.getChildAt(position);
            scroll.smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
