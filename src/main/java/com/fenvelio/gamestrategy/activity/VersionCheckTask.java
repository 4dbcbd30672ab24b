/*
 * Handles the reply to the session request used for the version check on the manager screen. On
 * status 200 it saves the session key from the reply head and stores the update info on both the
 * application and the activity. It opens the update dialog when the update type is 1 or 2, and
 * otherwise shows an up-to-date toast. Other statuses show a fixed message, and 901 also clears
 * the stored session and login flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.LoginRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SessionRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.VersionUpdateUtil;

class VersionCheckTask extends SessionRequestTask {

	final ManagerActivity managerActivity;


	VersionCheckTask(ManagerActivity managerActivity, Context context, View view,
					 boolean showDialog) {
		super(context, view, showDialog);
		this.managerActivity = managerActivity;
	}

	@Override
	public void handleVersionResult(boolean success, Data<LoginRespBody> data,
			String msg) {
		super.handleVersionResult(success, data, msg);
		if(success){
			if(200 == data.getHead().getSt()){
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, data.getHead().getI());

				GlobalApplication.updateInfo = managerActivity.updateInfo=data.getBody().getUpdateInfo();
				// A null update info, or any type other than 1 or 2 (for example 0), means no
				// update is offered.
				if (managerActivity.updateInfo!=null&&("1".equals(managerActivity.updateInfo.getUpdatetype())||"2".equals(managerActivity.updateInfo.getUpdatetype()))){
					VersionUpdateUtil.getInstance(managerActivity).openUpdateDialog(managerActivity);
				}else {
					CommonUtility.showToast(managerActivity, managerActivity.getString(R.string.is_new_vision));
				}

			} else {
				if(901 == data.getHead().getSt()){
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				// Non-200 replies show a fixed no-update message rather than the server text.
				CommonUtility.showToast(managerActivity,managerActivity.getString(R.string.not_need_up));
			}
		}
	}

	@Override
	public void onPost(boolean success, Object result, String msg) {
		// Casts the untyped result to the session response and routes it through
		// handleVersionResult.
		handleVersionResult(success,(Data<LoginRespBody>)result,msg);
	}

}
