/*
 * Opens GiftDetailActivity for the gift at this row, with "isMy" set to mark it as one of the
 * user's own gifts.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GiftDetailActivity;
import com.fenvelio.gamestrategy.bean.Pack;

class MyGiftDetailClickListener implements View.OnClickListener {
    MyGiftDetailClickListener(MyGiftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Pack pack = this.adapter.packs.get(this.position);
        // Status 1 is set on the list's own Pack object before it goes into the intent, so the
        // adapter's entry changes too.
        pack.setStatus(1);
        Intent intent = new Intent();
        intent.putExtra("pack", pack);
        intent.setClass(this.adapter.context,
                GiftDetailActivity.class);
        intent.putExtra("isMy", true);
        this.adapter.context.startActivity(intent);
    }

    final MyGiftAdapter adapter;
    final int position;
}
