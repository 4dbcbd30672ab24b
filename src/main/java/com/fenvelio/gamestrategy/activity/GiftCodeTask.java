/*
 * Request task that fetches a gift code for one pack and feeds the reply back into the gift detail
 * screen. On status 200 it stores the first returned pack and looks up the package name whose
 * mapped game id matches that pack. It then shows the code dialog and, for request type 0, marks
 * that the screen needs a result. Status 901 clears the session, and 511 clears the login flag and
 * opens a login screen with request code 100. Every non-200 reply shows the server message. The
 * base handleResponse runs exactly once on each path, after this class's own handling.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GiftMianAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GetGiftCodeBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetGiftCodeRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.Map;

class GiftCodeTask extends GetGiftCodeRequestTask {
    final GiftDetailActivity activity;
    final int requestType;

    GiftCodeTask(GiftDetailActivity giftDetailActivity, Context context, View loadingView, boolean showDialog, String packId, int mode, int requestType) {
        super(context, loadingView, showDialog, packId, mode);
        this.activity = giftDetailActivity;
        this.requestType = requestType;
    }

    @Override
    public void handleResponse(boolean success, Data<GetGiftCodeBody> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // With no packs returned, the detail view is not redrawn, and the lines below work
                // with the pack already on the screen.
                if (!(data.getBody() == null || data.getBody().getPacks() == null || data.getBody().getPacks().size() <= 0)) {
                    this.activity.pack = data.getBody().getPacks().get(0);
                    this.activity.showGiftDetail();
                }
                // pkgNames maps package name to game id, so the key of the first entry whose value
                // equals the pack's game id becomes the package name; without a match the previous
                // value stays.
                for (Map.Entry<String, String> entry : GlobalApplication.pkgNames.entrySet()) {
                    if (this.activity.pack.getGameid().equals(entry.getValue())) {
                        this.activity.packageName = entry.getKey();
                        break;
                    }
                }
                if (data.getBody() != null) {
                    GiftMianAdapter.showGiftCodeDialog(this.activity, this.requestType, this.activity.packageName, this.activity.pack.getId() + "", data.getBody().getPackcode(), true);
                }
                if (this.requestType == 0) {
                    this.activity.needsResult = true;
                }
                super.handleResponse(success, data, error);
                return;
            }
            // 901: clear the stored session and the login flag
            if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
            // 511: the user has to log in again
            if (511 == data.getHead().getSt()) {
                PreferenceUtils.setBooleanValue("hasLogin", false);
                Intent intent = new Intent();
                // The has_account resource picks the route: "Y" opens the bundled game page with
                // its screen, game id and app name extras, and anything else opens the login
                // chooser.
                if ("Y".equals(this.activity.getString(R.string.has_account))) {
                    intent.setClass(this.activity, OurGameActivity.class);
                    intent.putExtra("htmlFileUrl", this.activity.getString(R.string.game_path));
                    intent.putExtra("screen", this.activity.getString(R.string.screen_type));
                    intent.putExtra("gid", this.activity.getString(R.string.game_id));
                    intent.putExtra("appName", this.activity.getString(R.string.part_app_name));
                } else {
                    intent.setClass(this.activity, SelectLoginActivity.class);
                }
                this.activity.startActivityForResult(intent, 100);
            }
            CommonUtility.showToast(this.activity, data.getHead().getMsg());
        }
        super.handleResponse(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        handleResponse(success, (Data) result, error);
    }
}
