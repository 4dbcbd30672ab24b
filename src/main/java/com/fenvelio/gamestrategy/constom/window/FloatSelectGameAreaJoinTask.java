/*
 * Handles the reply to a request that adds members to a game group after the user picks a game
 * area in the floating window. On status 200 it saves the official group for the view's game. It
 * then stores the chosen zone name and a chosen flag in preferences, under keys prefixed with the
 * process name. Finally it broadcasts CHOOSED_GAME_AREA and swaps the area window for the small
 * guide window. Other statuses toast the server message and clear the login state on 901. The base
 * onResult runs last in every case.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GameZoneList;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.OfficialGroupDao;
import com.fenvelio.gamestrategy.task.AddGroupMembersReqTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SelectGameAreaWindowManager;

import java.util.List;

class FloatSelectGameAreaJoinTask extends AddGroupMembersReqTask {

    @Override
    public void onResult(boolean isSuccess, Data<Body> response, String msg)
    {
        if (isSuccess) {
            if (200 == response.getHead().getSt()) {
                // The official group id given to the constructor is stored with the view's game
                // id, not with the group id sent in the request.
                OfficialGroupDao.getInstance(this.areaView.context).saveOfficialGroup(this.officialGroupId, this.areaView.gameId);
                BDebug.d("FloatSelectGameAreaView", new StringBuilder("返回码：").append(response.getHead().getSt()).toString());
                // zoneIndex must be a valid index into zoneList, whose entries are GameZoneList
                // items; the zone name read here is what gets logged and stored.
                String zone = ((GameZoneList) this.zoneList.get(this.zoneIndex)).getZone();
                BDebug.d("FloatSelectGameAreaView", new StringBuilder("您选择的区服是：").append(zone).toString());
                this.areaView.choosed = true;
                // Example: with processName "abc" the keys are "abcgameArea" and "abchasChoosed";
                // a null processName gives the prefix "null" through String.valueOf.
                PreferenceUtils.setStringValue(new StringBuilder(String.valueOf(this.areaView.processName)).append("gameArea")
                		.toString(), zone);
                PreferenceUtils.setBooleanValue(new StringBuilder(String.valueOf(this.areaView.processName)).append("hasChoosed")
                		.toString(), this.areaView.choosed);
                Intent intent = new Intent();
                intent.setAction("CHOOSED_GAME_AREA");
                // The broadcast goes out before the area window is removed and the small window is
                // created.
                this.areaView.context.sendBroadcast(intent);
                SelectGameAreaWindowManager.removeBigWindow(this.areaView.context, 1, false, false);
                GuideWindowManager.createSmallWindow(this.areaView.context, this.areaView.processName);
            } else {
                if (901 == response.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.areaView.context, response.getHead().getMsg());
            }
        }
        super.onResult(isSuccess, response, msg);
        return;
    }

	@Override
	public void onPost(boolean isSuccess, Object result, String msg) {
		this.onResult(isSuccess, (Data<Body>)result, msg);		
	}

	final String officialGroupId;
    final List zoneList;
    final int zoneIndex;

    FloatSelectGameAreaJoinTask(com.fenvelio.gamestrategy.constom.window.FloatSelectGameAreaView areaView, 
    		android.content.Context ctx, 
    		android.view.View loadingView, 
    		boolean isShowLoading, String groupId, 
    		String zoneId, int[] memberIds,
    		String officialGroupId, 
    		java.util.List zoneList, 
    		int zoneIndex)
    {
        super(ctx, loadingView, isShowLoading, groupId, zoneId, memberIds);
        this.areaView = areaView;
        this.officialGroupId = officialGroupId;
        this.zoneList = zoneList;
        this.zoneIndex = zoneIndex;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatSelectGameAreaView areaView;
}
