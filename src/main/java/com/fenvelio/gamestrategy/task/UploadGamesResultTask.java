/*
 * Handles the reply to the gid upload from AppScanManager.uploadPlayingGames. It sets a preference
 * flag for each installed package whose game the server marks as having an official group.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.UploadGamesRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class UploadGamesResultTask extends UploadPlayingGamesTask {
	final AppScanManager manager;

	UploadGamesResultTask(AppScanManager manager, Context context, View loadingView,
			boolean showDialog, final String gameIds) {
		super(context, loadingView, showDialog, gameIds);
		this.manager = manager;
	}

	@Override
	public void handleResponse(boolean isOk, Data<UploadGamesRespBody> data,
			String msg) {
		if (isOk) {
			if (200 == data.getHead().getSt()) {
				if (data.getBody().getGames() != null) {
					for (int i = 0; i < data.getBody().getGames().size(); i++) {
						// Only games whose isOfficialGroup is the string "1" count. Any other
						// value, including null, is skipped and does not clear an existing flag.
						if ("1".equals(data.getBody().getGames().get(i).getIsOfficialGroup())) {
							// Matches by gid against installedPkgs, so every installed package
							// with that gid is flagged. For example, gid "12" returned with "1"
							// sets "<pkg>_offical_group" to true for each of them.
							for (int j = 0; j < GlobalApplication.installedPkgs.size(); j++) {
								if (GlobalApplication.installedPkgs
										.get(j)
										.getGid()
										.equals(data.getBody().getGames().get(i)
												.getGid())) {
									PreferenceUtils.setBooleanValue(
											GlobalApplication.installedPkgs.get(j)
													.getPkg() + "_offical_group",
											true);
								}
							}
						}
					}
				}
			}
		}
		// The base handler runs after the flags are saved, on every outcome.
		super.handleResponse(isOk, data, msg);
	}

	@Override
	public void onPost(boolean isOk, Object result, String msg) {
		handleResponse(isOk, (Data<UploadGamesRespBody>) result, msg);
	}
}
