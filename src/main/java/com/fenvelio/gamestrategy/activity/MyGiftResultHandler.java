/*
 * Shows the user's gift packs in MyGiftActivity once MyGiftRequestTask answers. The base onResult
 * runs first. A 200 reply with a body and a pack list replaces the activity's packs and refreshes
 * the list. Any other reply shows the server message. A 901 status also clears the session, and a
 * 511 status opens a login screen and closes this one. updateEmptyView runs on every outcome.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.AllPackRespBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.MyGiftRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class MyGiftResultHandler extends MyGiftRequestTask {
    final MyGiftActivity myGiftActivity;

    MyGiftResultHandler(MyGiftActivity myGiftActivity, Context context, View view, boolean showDialog, List packs) {
        super(context, view, showDialog, packs);
        this.myGiftActivity = myGiftActivity;
    }

    @Override
    public void onResult(boolean success, Data<AllPackRespBody> data, String error) {
        // Called first here, before any of the activity's state changes.
        super.onResult(success, data, error);
        Intent intent;
        if (success) {
            // The body and pack list must both be present. A 200 reply missing either falls into
            // the else branch and shows the server message.
            if (200 == data.getHead().getSt() && data.getBody() != null && data.getBody().getPacks() != null) {
                this.myGiftActivity.packs = data.getBody().getPacks();
                this.myGiftActivity.refreshList();
            } else {
                // The 901 and 511 checks are separate ifs, each followed by the toast below.
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                // 511: login required, send the user to the login screen
                if (511 == data.getHead().getSt()) {
                    // Only the login flag is cleared here; the session key is left as stored.
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                    intent = new Intent();
                    // When the has_account resource is "Y", the login goes through OurGameActivity
                    // with the game path, screen type, game id and app name as extras; otherwise
                    // SelectLoginActivity is used.
                    if ("Y".equals(this.myGiftActivity.getString(R.string.has_account))) {
                        intent.setClass(this.myGiftActivity, OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", this.myGiftActivity.getString(R.string.game_path));
                        intent.putExtra("screen", this.myGiftActivity.getString(R.string.screen_type));
                        intent.putExtra("gid", this.myGiftActivity.getString(R.string.game_id));
                        intent.putExtra("appName", this.myGiftActivity.getString(R.string.part_app_name));
                    } else {
                        intent.setClass(this.myGiftActivity, SelectLoginActivity.class);
                    }
                    // Started with request code 100, then this screen is finished. The toast below
                    // still runs with this activity as context.
                    this.myGiftActivity.startActivityForResult(intent, 100);
                    this.myGiftActivity.finish();
                }
                CommonUtility.showToast(this.myGiftActivity, data.getHead().getMsg());
            }
        }
        // Runs on every outcome, including a failed request.
        this.myGiftActivity.updateEmptyView();
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data) result, error);
    }
}
