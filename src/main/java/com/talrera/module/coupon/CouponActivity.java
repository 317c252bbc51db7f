/*
 * Shows coupons on three swipeable pages, with a MagicIndicator tab strip kept in step with a
 * ViewPager. initData builds the pager with one CouponFragment per tab index, then a
 * CommonNavigator whose title views read the mutable titles array, and binds the two so swipes and
 * tab taps move both. refreshTitle rewrites one entry of titles and has the navigator rebuild its
 * tabs, so it returns early until initData has created the navigator.
 */
package com.talrera.module.coupon;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdalor.rcl.R;
import com.talrera.bean.CouponInfo;
import com.talrera.bean.NewCouponInfo;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coupon.fragment.CouponFragment;
import com.talrera.view.KindTitleView;
import com.talrera.view.MainIndicator;
import com.talrera.view.NewTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 我的优惠券: three CouponFragment tabs, 0 usable, 1 used, 2 expired.
 */
public class CouponActivity extends BaseActivity {

    private static final String[] TITLES = {"可使用", "已使用", "已失效"};

    /**
     * Per-instance copy, so refreshTitle can append counts while always rebuilding from the
     * unchanged base label, which keeps counts from stacking up on repeated refreshes.
     */
    private final String[] titles = TITLES.clone();
    private CommonNavigator navigator;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initData() {
        NewTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("我的优惠券");
        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit of two keeps all three pages alive once created, while the resume-only-current
        // behaviour still resumes just the visible one.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager position is the tab index handed to the fragment, so pages and titles
                // must stay in the same order as TITLES.
                return CouponFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });

        MagicIndicator indicator = findViewById(R.id.indicator);
        navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                KindTitleView titleView = new KindTitleView(context, R.layout.tab_kind_item, index);
                titleView.getTextView().setText(titles[index]);
                titleView.setUseBold(true);
                titleView.setNormalSize(context.getResources().getDimension(R.dimen.sp_13));
                titleView.setSelectedSize(context.getResources().getDimension(R.dimen.sp_14));
                titleView.setNormalColor(0xFF9B9B9B);
                titleView.setSelectedColor(0xFF2C2C2C);
                // Only the pager is moved here; the ViewPagerHelper binding below then moves the
                // indicator to match.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new MainIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Puts the count of a tab's first page into its title, e.g. "可使用(3)", or "(20+)" when more
     * pages follow. The tab is told by the coupons themselves: used ones have a use time, expired
     * ones an end time (seconds) in the past; an empty page cannot be placed and changes nothing.
     */
    public void refreshTitle(NewCouponInfo info) {
        if (info == null || info.coupons == null || info.coupons.isEmpty() || navigator == null) return;
        CouponInfo first = info.coupons.get(0);
        // Only the first coupon decides the tab, and endTime is scaled from seconds to
        // milliseconds before comparing. For example, useTime 0 and an endTime whose milliseconds
        // are earlier than now gives tab 2, a non-zero useTime gives tab 1, and anything else
        // gives tab 0.
        int tab = first.useTime > 0 ? 1 : first.endTime * 1000 < System.currentTimeMillis() ? 2 : 0;
        // For example, 5 coupons with more false on tab 0 gives "可使用(5)".
        titles[tab] = TITLES[tab] + "(" + info.coupons.size() + (info.more ? "+" : "") + ")";
        // Makes the navigator call getTitleView again, which rereads titles and shows the new
        // label.
        navigator.notifyDataSetChanged();
    }
}
