package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GiftDetailActivity;
import com.fenvelio.gamestrategy.bean.Pack;

/**
 * Opens the detail screen for one of the user's own gift packs.
 */
class MyGiftDetailClickListener implements View.OnClickListener {
    MyGiftDetailClickListener(MyGiftAdapter paramMyGiftAdapter, int paramInt) {
        this.adapter = paramMyGiftAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        Pack localPack = (Pack) this.adapter.packs.get(this.position);
        // Sets the status to 1 on the shared Pack object before it is passed on, so the list entry
        // itself changes.
        localPack.setStatus(1);
        Intent localIntent = new Intent();
        localIntent.putExtra("pack", localPack);
        localIntent.setClass(this.adapter.context,
                GiftDetailActivity.class);
        // isMy tells GiftDetailActivity that this pack is one the user owns.
        localIntent.putExtra("isMy", true);
        this.adapter.context.startActivity(localIntent);
    }

    final MyGiftAdapter adapter;
    final int position;
}
