/*
 * Fills in the caller's name and avatar on a TelephoneCallActivity from a batch user-info query.
 * Only the first returned user is used: it is stored in contactName and photoUrl and shown in
 * appNameText and appLogo. The superclass onResult is called last in every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.task.BatchQueryUserInfoReqTask;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

class TelephoneCallUserInfoTask extends BatchQueryUserInfoReqTask {
    final TelephoneCallActivity activity;

    TelephoneCallUserInfoTask(TelephoneCallActivity activity,
                              Context context, View loadingView, boolean showDialog,
                              String uids) {
        super(context, loadingView, showDialog, uids);
        this.activity = activity;
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data<GamePlayerListRespBody>) result,
                error);
    }

    @Override
    public void onResult(boolean success,
                         Data<GamePlayerListRespBody> data, String error) {
        // Nothing changes unless the request succeeded with status 200. Any exception while
        // reading the body or updating views is printed and swallowed, so the superclass call
        // below still runs.
        if ((success)
                && (200 == data.getHead().getSt()))
            try {
                List<SimpleUser> users = data.getBody()
                        .getUserInfos();
                if ((users != null) && (users.size() > 0)) {
                    this.activity.contactName = users.get(0)
                            .getNickname();
                    this.activity.photoUrl = users.get(0)
                            .getPhoto();
                    this.activity.appNameText
                            .setText(users.get(0).getNickname());
                    // Loaded as a circular image into appLogo, with the default personal photo
                    // drawable passed as the fallback resource.
                    ImageUtils.with(this.activity).loadCirCleImage(
                            users.get(0).getPhoto(),
                            this.activity.appLogo,
                            R.drawable.personal_photo_default_icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Reached on success, on failure and after a caught exception alike.
        super.onResult(success, data, error);
    }
}
