/*
 * Saves the share configuration returned by AppScanManager's startup request into preferences,
 * then lets the base handler run. Nothing is written unless the reply is ok with status 200 and
 * carries at least one share message.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class ShareContentResultTask extends ShareContentRequestTask {
	final AppScanManager manager;

	ShareContentResultTask(AppScanManager manager, Context context, View loadingView,
			boolean showDialog) {
		super(context, loadingView, showDialog);
		this.manager = manager;
	}

	@Override
	public void handleResponse(boolean isOk, Data<ShareContentRespBody> data, String msg) {
		if (isOk) {
			if (200 == data.getHead().getSt()) {
				ShareContentRespBody body = data.getBody();
				if (body.getShareMessages() != null
						&& body.getShareMessages().size() > 0) {
					for (int i = 0; i < data.getBody().getShareMessages().size(); i++) {
						// Each message is stored under SessionHolder.sessionValue followed by its
						// share type. For example, type "2" lands at sessionValue + "2", and a
						// repeated type overwrites the earlier text.
						PreferenceUtils.setStringValue(
								SessionHolder.sessionValue+ data.getBody()
										.getShareMessages().get(i).getShareType(),
								data.getBody().getShareMessages().get(i)
										.getShareContent());
					}
					// 全局群状态
					GlobalApplication.globalGroupStatus = body
							.getGlobalGroupStatus();
					// Like the group status, the whole reply is saved as JSON only when the
					// message list is non-empty. Otherwise the earlier values stay.
					PreferenceUtils.setStringValue("parameterConfig", JSON.toJSONString(data));
				}
			}
		}
		// Base handling runs after the preferences are written, whatever the outcome.
		super.handleResponse(isOk, data, msg);
	}

	@Override
	public void onPost(boolean isOk, Object result, String msg) {
		handleResponse(isOk, (Data<ShareContentRespBody>) result, msg);
	}
}
