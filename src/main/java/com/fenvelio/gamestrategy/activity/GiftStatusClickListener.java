/*
 * Click listener on the gift detail's status button. It requests the gift only for pack status 3
 * (request type 1) or status 4 (request type 0); any other status does nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.config.GlobalApplication;

class GiftStatusClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;

    GiftStatusClickListener(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public void onClick(View view) {
        switch (this.activity.pack.getStatus()) {
            case 3:
                // Both branches record the same id pair before sending the request.
                GlobalApplication.idMap.put(5, 18);
                this.activity.requestGift(1);
                return;
            case 4:
                GlobalApplication.idMap.put(5, 18);
                this.activity.requestGift(0);
                return;
            default:
                return;
        }
    }
}
