/*
 * One-shot layout listener that, after the strip's next global layout, copies the pager's current
 * page into the strip and scrolls that tab into view.
 */
package com.pelsarix.slidingtab.widget;

import android.view.ViewTreeObserver;

class StripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    StripLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        //noinspection deprecation
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The listener is removed before it acts, so later layout passes do not snap the strip
        // back to the current page.
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
