/*
 * Connects a ViewPager to a MagicIndicator by forwarding the pager's scroll and selection
 * callbacks to the indicator.
 */
package com.example.ooq.lib.indicator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Lets the pager's scrolling and page changes drive the indicator, starting from its current
     * page.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        // The listener reports only later changes, so this call shows the pager's current page on
        // the indicator straight away.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
