// Stand-in for the BannerViewPager 3.x indicator interface: follows the banner's pages.
package com.zhpan.bannerview.indicator;

public interface IIndicator {
    void setPageSize(int pageSize);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
