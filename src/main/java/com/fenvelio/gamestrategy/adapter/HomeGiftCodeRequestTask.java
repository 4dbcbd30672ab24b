/*
 * Reply handler for a gift-code request made from the home gift list. On status 200 it swaps in
 * the refreshed pack and finds the package name for the pack's game. It then copies the code or
 * shows it in a dialog, depending on the adapter's copied flag. On other statuses it clears login
 * state for 901, opens a login or game screen for 511, and shows the server message. The base
 * handler runs last.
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

class HomeGiftCodeRequestTask extends GetGiftCodeRequestTask {
    final HomeGiftAdapter adapter;
    final int position;
    final Pack pack;
    final int type;

    HomeGiftCodeRequestTask(HomeGiftAdapter adapter,
            Context context, View targetView, boolean hasDialog,
            String packId, int mode,
            int position, Pack pack, int type) {
        super(context, targetView, hasDialog, packId, mode);
        this.adapter = adapter;
        this.position = position;
        this.pack = pack;
        this.type = type;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleResponse(boolean isSuccess, Data<GetGiftCodeBody> data,
                                  String errorInfo) {
        // The loading view is hidden first, on every reply, including failures.
        adapter.loadingView.setVisibility(View.GONE);
        if (isSuccess) {
            if (200 == data.getHead().getSt()) {
                if (data.getBody() != null
                        && data.getBody().getPacks() != null
                        && data.getBody().getPacks().size() > 0) {
                    // Only the first returned pack replaces the row; an empty or missing list
                    // leaves the old pack in place.
                    adapter.packs.set(position, data.getBody().getPacks().get(0));
                }
                // Reverse lookup in pkgNames: the first key whose value equals the game id of the
                // pack given at construction wins. pkgName stays empty when nothing matches.
                String pkgName = "";
                for (Map.Entry<String, String> entry :
                        GlobalApplication.pkgNames.entrySet()) {
                    if (pack.getGameid().equals(entry.getValue())) {
                        pkgName = entry.getKey();
                        break;
                    }
                }
                if (data.getBody() == null) {
                    // No body: there is no code to copy or show.
                } else if (adapter.copied) {
                    CommonUtility.setClipBoard(adapter.context,
                            data.getBody().getPackcode());
                    CommonUtility.showToast(adapter.context,
                            adapter.context.getString(R.string.code_has_already_copy));
                } else {
                    // The dialog gets the type, the matched package name (possibly empty), the
                    // pack id as text and the code.
                    HomeGiftAdapter.showCodeDialog(adapter.context, type, pkgName,
                            pack.getId() + "",
                            data.getBody().getPackcode(), false);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                if (511 == data.getHead().getSt()) {
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                    Intent intent = new Intent();
                    // The has_account string resource chooses the screen. "Y" opens
                    // OurGameActivity with the game path, screen type, game id and app name read
                    // from resources. Any other value opens SelectLoginActivity.
                    if ("Y".equals(adapter.context.getString(R.string.has_account))) {
                        intent.setClass(adapter.context, OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", adapter.context.getString(R.string.game_path));
                        intent.putExtra("screen", adapter.context.getString(R.string.screen_type));
                        intent.putExtra("gid", adapter.context.getString(R.string.game_id));
                        intent.putExtra("appName", adapter.context.getString(R.string.part_app_name));
                    } else {
                        intent.setClass(adapter.context, SelectLoginActivity.class);
                    }
                    // Without a fragment, the activity is started from the context. Android needs
                    // FLAG_ACTIVITY_NEW_TASK for that when the context is not an activity.
                    if (adapter.fragment != null) {
                        adapter.fragment.startActivityForResult(intent, 100);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        adapter.context.startActivity(intent);
                    }
                }
                CommonUtility.showToast(adapter.context, data.getHead().getMsg());
            }
        }
        super.handleResponse(isSuccess, data, errorInfo);
    }
}
