/*
 * Click listener bound to one tab index that moves the strip's ViewPager to that page when the tab
 * is tapped.
 */
package com.pelsarix.slidingtab.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
