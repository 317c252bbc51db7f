/*
 * Forwards the banner ViewPager2's scroll offsets and page selections to the header's
 * bannerIndicator, so the indicator follows the banner; MainFragment registers one while building
 * the header.
 */
package com.talrera.module.main.fragment

import androidx.viewpager2.widget.ViewPager2

import com.galdalor.rcl.databinding.HomeHeadBinding

internal class HeaderPageChangeCallback(
    private val binding: HomeHeadBinding
) : ViewPager2.OnPageChangeCallback() { // 将banner翻页同步到指示器

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Offsets go through unchanged, so the indicator moves during a swipe and not only once a
        // page settles.
        binding.bannerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        binding.bannerIndicator.onPageSelected(position)
    }
}
