/*
 * Timer tick that posts message 300 to the banner adapter's handler instead of moving the pager
 * from the timer thread.
 */
package com.fenvelio.gamestrategy.adapter;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {
    final HeaderBannerFragmentAdapter adapter;

    BannerAutoScrollTask(HeaderBannerFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.handler.sendEmptyMessage(300);
    }
}
