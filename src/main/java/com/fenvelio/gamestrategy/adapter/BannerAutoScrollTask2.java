/*
 * Timer task that sends message 300 to the adapter's handler on each run, so the banner moves on
 * the handler's thread.
 */
package com.fenvelio.gamestrategy.adapter;

import java.util.TimerTask;

class BannerAutoScrollTask2 extends TimerTask {

	final SqureBannerFragmentAdapter adapter;

	BannerAutoScrollTask2(SqureBannerFragmentAdapter pagerAdapter) {
		this.adapter = pagerAdapter;
	}

	@Override
	public void run() {
		adapter.handler.sendEmptyMessage(300);
	}
}
