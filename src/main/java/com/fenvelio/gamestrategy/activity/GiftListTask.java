/*
 * Request task that loads one page of gift packs for a game into the gift list screen, either
 * appending to the shown list or replacing it. The base handleResponse runs first. A status-200
 * reply that has a pack list is shown and updates the screen's paging state. Other statuses show
 * the server message. The screen's onLoadComplete is called at the end of every response,
 * including failed ones.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.AllPackRespBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GiftMainRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GiftListTask extends GiftMainRequestTask {
    final GiftListActivity activity;
    final boolean append;

    GiftListTask(GiftListActivity giftListActivity, Context context, View loadingView, boolean showDialog, String gameId, int page, boolean append) {
        super(context, loadingView, showDialog, gameId, page);
        this.activity = giftListActivity;
        this.append = append;
    }

    @Override
    public void handleResponse(boolean success, Data<AllPackRespBody> data, String error) {
        super.handleResponse(success, data, error);
        if (success) {
            if (200 == data.getHead().getSt()) {
                if (!(data.getBody() == null || data.getBody().getPacks() == null)) {
                    this.activity.showPacks(data.getBody().getPacks(), this.append);
                    // a page with fewer than 40 packs is the last one
                    if (data.getBody().getPacks() == null || data.getBody().getPacks().size() >= 40) {
                        this.activity.canLoadMore = true;
                        this.activity.page = this.activity.page + 1;
                    } else {
                        this.activity.canLoadMore = false;
                        this.activity.page = 1;
                    }
                }
            } else {
                // 901: clear the stored session and the login flag
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.activity.getActivity(), data.getHead().getMsg());
            }
        }
        // Reached on every path, whether success is true or false and whatever the status.
        this.activity.onLoadComplete();
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        handleResponse(success, (Data) result, error);
    }
}
