/*
 * Handles the server reply to a join-area request from the floating main view. The area popup is
 * closed first. On a 200 status the chosen zone's name is saved under preference keys prefixed
 * with the view's processName and shown on the view. On any other status the server message is
 * shown as a toast, and 901 also clears the session key and the login flag. onPost forwards the
 * untyped result to onResult, which ends by calling the superclass's onResult.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GameZoneList;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.AddGroupMembersReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class JoinAreaZoneTask extends AddGroupMembersReqTask {
    final FloatSetMainView mainView;
    /**
     * Zone list that index points into; each element is read as a GameZoneList.
     */
    final List zones;
    final int index;

    JoinAreaZoneTask(FloatSetMainView mainView, Context ctx, View progressView, boolean forceShow, String groupId, String zoneId, int[] friendIds, List zones, int index) {
        super(ctx, progressView, forceShow, groupId, zoneId, friendIds);
        this.mainView = mainView;
        this.zones = zones;
        this.index = index;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String msg) {
        // The popup is dismissed before success is checked, so it also closes when the request
        // failed.
        this.mainView.areaPopup.dismiss();
        if (success) {
            if (200 == data.getHead().getSt()) {
                String zone = ((GameZoneList) this.zones.get(this.index)).getZone();
                // Both keys are prefixed with mainView.processName, so the stored area and the
                // hasChoosed flag are kept apart for each processName.
                PreferenceUtils.setStringValue(this.mainView.processName + "gameArea", zone);
                PreferenceUtils.setBooleanValue(this.mainView.processName + "hasChoosed", true);
                this.mainView.changeAreaView.setText(zone);
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.mainView.context, data.getHead().getMsg());
            }
        }
        // Runs on every path, after the handling above, so the superclass's result handling is
        // never skipped.
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        // The result is passed on as Data, so this task expects its background result to be a Data
        // instance.
        onResult(success, (Data) result, msg);
    }
}
