/*
 * Handles message 300, which the banner timer task sends, by moving the adapter's pager forward
 * one page.
 */
package com.fenvelio.gamestrategy.adapter;

import android.os.Handler;
import android.os.Message;

class BannerScrollHandler2 extends Handler {

	final SqureBannerFragmentAdapter adapter;

	BannerScrollHandler2(SqureBannerFragmentAdapter pagerAdapter) {
		this.adapter = pagerAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			// A lone banner is never advanced. With two or more banners, page 4 goes to page 5
			// with a smooth scroll.
			if (adapter.banners.size() > 1) {
				int viewIndex = adapter.viewPager.getCurrentItem();
				adapter.viewPager.setCurrentItem(viewIndex + 1, true);
			}
			break;
		}
	}
}
