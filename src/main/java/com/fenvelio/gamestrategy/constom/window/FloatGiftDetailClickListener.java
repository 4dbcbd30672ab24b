/*
 * Click handler for the floating gift detail view that acts on the shown pack's status: status 3
 * calls getGift(1), status 4 calls getGift(0), and any other status does nothing.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.view.View;

import com.fenvelio.gamestrategy.config.GlobalApplication;

class FloatGiftDetailClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view)
    {
    	switch (this.giftDetailView.pack.getStatus()){
        case 3:
            // Both acting branches first store 18 under key 5 in the shared
            // GlobalApplication.idCountMap, then request the gift.
            GlobalApplication.idCountMap.put(5, 18);
            this.giftDetailView.getGift(1);
            break;
        case 4:
            GlobalApplication.idCountMap.put(5, 18);
            this.giftDetailView.getGift(0);
            break;
        default:
            break;
        }
        return;
    }

    FloatGiftDetailClickListener(com.fenvelio.gamestrategy.constom.window.FloatGiftDetailView giftDetailView)
    {
        this.giftDetailView = giftDetailView;
        return;
    }

    final com.fenvelio.gamestrategy.constom.window.FloatGiftDetailView giftDetailView;
}
