package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.UploadGamesRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class UploadGamesResultTask extends UploadPlayingGamesTask {
	final AppScanManager manager;

	UploadGamesResultTask(AppScanManager manager, Context context, View v,
			boolean isCommit, final String gameIds) {
		super(context, v, isCommit, gameIds);
		this.manager = manager;
	}

	@Override
	public void handleResponse(boolean isOk, Data<UploadGamesRespBody> t,
			String msg) {
		if (isOk) {
			if (200 == t.getHead().getSt()) {
				if (t.getBody().getGames() != null) {
					for (int i = 0; i < t.getBody().getGames().size(); i++) {
						// Only "1" marks an official group; any other value leaves the key unset.
						if ("1".equals(t.getBody().getGames().get(i).getIsOfficialGroup())) {
							// Compares gids with equals, so an installed entry with a null gid
							// throws here.
							for (int j = 0; j < GlobalApplication.installedPkgs.size(); j++) {
								if (GlobalApplication.installedPkgs
										.get(j)
										.getGid()
										.equals(t.getBody().getGames().get(i)
												.getGid())) {
									// This flag is only ever set to true here, never cleared.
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
		super.handleResponse(isOk, t, msg);
	}

	@Override
	public void onPost(boolean isOk, Object t, String msg) {
		handleResponse(isOk, (Data<UploadGamesRespBody>) t, msg);
	}
}
