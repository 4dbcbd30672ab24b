/*
 * Advances the adapter's banner ViewPager by one page, with smooth scrolling, each time message
 * 300 arrives; other message codes are ignored.
 */
package com.fenvelio.gamestrategy.adapter;

import android.os.Handler;
import android.os.Message;

class BannerScrollHandler extends Handler {
    final HeaderBannerFragmentAdapter adapter;

    BannerScrollHandler(HeaderBannerFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                // With one banner or none there is nothing to scroll. Otherwise, for example, page
                // 3 becomes page 4.
                if (adapter.banners.size() > 1) {
                    int currentItem = adapter.viewPager.getCurrentItem();
                    adapter.viewPager.setCurrentItem(currentItem + 1, true);
                }
                break;
            default:
                break;
        }
    }
}
