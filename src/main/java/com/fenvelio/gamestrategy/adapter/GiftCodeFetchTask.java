/*
 * Handles the reply to a gift-code request started from GiftMianAdapter. On status 200 it stores
 * the returned pack at the row's index and finds the game's package name. It then either copies
 * the code to the clipboard or opens the gift-code dialog, and refreshes the list. Status 901
 * clears the session and the login flag, 511 clears the login flag and opens a login screen, and
 * every non-200 status shows the server message. The base handleResponse runs last.
 */
package com.fenvelio.gamestrategy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GetGiftCodeBody;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetGiftCodeRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.Map;

class GiftCodeFetchTask extends GetGiftCodeRequestTask {
	
	final GiftMianAdapter adapter;
	final int index;
	final Pack pack;
	final int dialogMode;

	GiftCodeFetchTask(GiftMianAdapter adapter, Context context,
			View basicView, boolean showProgress, String packId,
			int mode, int index, Pack pack, int dialogMode) {
		super(context, basicView, showProgress, packId, mode);
		this.adapter = adapter;
		this.index = index;
		this.pack = pack;
		this.dialogMode = dialogMode;
	}

	@Override
	@SuppressLint("NewApi") 
	public void handleResponse(boolean result,
			Data<GetGiftCodeBody> data, String msg) {
		// The loading view is hidden first, for success, error and failed requests alike.
		adapter.loadingView.setVisibility(View.GONE);
		if (result) {
			if (200 == data.getHead().getSt()) {
				// The first returned pack replaces the row's pack; a missing or empty pack list
				// keeps the old one.
				if (data.getBody() != null
						&& data.getBody().getPacks() != null
						&& data.getBody().getPacks().size() > 0)
					adapter.packs.set(index, data.getBody().getPacks().get(0));

				String pkgName = "";
				// This is a reverse lookup: pkgNames maps package name to game id, so the first
				// key whose value equals the pack's game id is taken. With no match, pkgName stays
				// empty.
				for (Map.Entry<String, String> entry : GlobalApplication.pkgNames.entrySet()) {
					if (pack.getGameid().equals(entry.getValue())) {
						pkgName = entry.getKey();
						break;
					}
				}
				if (data.getBody() == null) {
					// No code was returned, so there is nothing to copy or show.
				} else if (adapter.useAnchorView) {
					CommonUtility.setClipBoard(adapter.context, data.getBody().getPackcode());
					CommonUtility.showToast(adapter.context
							, adapter.context.getString(R.string.code_has_already_copy));
				} else
					GiftMianAdapter.showGiftCodeDialog(adapter.context
						, dialogMode, pkgName, "" + pack.getId()
						, data.getBody().getPackcode(), false);
				adapter.notifyDataSetChanged();
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}

				if (511 == data.getHead().getSt()) {
					PreferenceUtils.setBooleanValue("hasLogin", false);

					Intent intent = new Intent();
					// When the has_account string is "Y", the login screen is OurGameActivity with
					// game-specific extras; otherwise it is SelectLoginActivity.
					if ("Y".equals(adapter.context.getString(R.string.has_account))) {
						intent.setClass(adapter.context, OurGameActivity.class);
						intent.putExtra("htmlFileUrl", adapter.context.getString(R.string.game_path));
						intent.putExtra("screen", adapter.context.getString(R.string.screen_type));
						intent.putExtra("gid", adapter.context.getString(R.string.game_id));
						intent.putExtra("appName", adapter.context.getString(R.string.part_app_name));
					} else 
						intent.setClass(adapter.context, SelectLoginActivity.class);
					// Started through the fragment, the result comes back there under request code
					// 100. Started from a plain Context, it needs FLAG_ACTIVITY_NEW_TASK.
					if (adapter.fragment != null)
						adapter.fragment.startActivityForResult(intent, 100);
					else {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						adapter.context.startActivity(intent);
					}
				}

				CommonUtility.showToast(adapter.context, data.getHead().getMsg());
			}
		}
		super.handleResponse(result, data, msg);
	}

	@Override
	public void onPost(boolean result, Object response, String msg) {
		handleResponse(result, (Data<GetGiftCodeBody>) response, msg);
	}
}
