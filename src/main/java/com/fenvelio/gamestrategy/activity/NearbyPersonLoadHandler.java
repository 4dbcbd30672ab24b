/*
 * Applies a page of nearby players to NearbyPersonListActivity, sharing its users list, adapter,
 * listView, pageIndex and loading flag. The request asks for the activity's pageIndex at
 * construction time, and onResult later advances or resets that counter. On a 200 reply, the first
 * response builds the adapter, a page other than 1 is appended, and page 1 replaces the list.
 * Other statuses show the server message; 901 also clears the session, and 511 opens a login
 * screen. The base onResult runs last.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.NearbyPersonListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.RoundUser;
import com.fenvelio.gamestrategy.bean.RoundUserRespbody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.NearbyPlayerListReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

class NearbyPersonLoadHandler extends NearbyPlayerListReqTask {
    final NearbyPersonListActivity nearbyPersonActivity;

    NearbyPersonLoadHandler(NearbyPersonListActivity nearbyPersonListActivity, Context context, View view, boolean showDialog, int filterType) {
        // pageIndex is read once here. Changing it after the task is built does not change the
        // page requested.
        super(context, view, showDialog, filterType, nearbyPersonListActivity.pageIndex);
        this.nearbyPersonActivity = nearbyPersonListActivity;
    }

    @Override
    public void onResult(boolean success, Data<RoundUserRespbody> data, String error) {
        // Cleared first, on every outcome, so the next load may start.
        this.nearbyPersonActivity.loading = false;
        Intent intent;
        if (success) {
            if (200 == data.getHead().getSt()) {
                List<RoundUser> roundUsers = data.getBody().getRoundUsers();
                // A null user list is handled as an empty page.
                if (roundUsers == null) {
                    roundUsers = new ArrayList<RoundUser>();
                }
                // A null users list marks the first load. The same list object goes to the
                // adapter, so later clear and addAll calls show after notifyDataSetChanged.
                if (this.nearbyPersonActivity.users == null) {
                    this.nearbyPersonActivity.users = roundUsers;
                    this.nearbyPersonActivity.adapter = new NearbyPersonListAdapter(this.nearbyPersonActivity.users, this.nearbyPersonActivity, false);
                    this.nearbyPersonActivity.listView.setAdapter(this.nearbyPersonActivity.adapter);
                    this.nearbyPersonActivity.listView.setOnScrollListener(this.nearbyPersonActivity.adapter);
                } else if (1 != this.nearbyPersonActivity.pageIndex) {
                    this.nearbyPersonActivity.users.addAll(roundUsers);
                    this.nearbyPersonActivity.listView.onLoadComplete();
                    this.nearbyPersonActivity.adapter.notifyDataSetChanged();
                } else {
                    this.nearbyPersonActivity.users.clear();
                    this.nearbyPersonActivity.users.addAll(roundUsers);
                    this.nearbyPersonActivity.listView.setOnBottomStyle(true);
                    this.nearbyPersonActivity.listView.onLoadComplete();
                    this.nearbyPersonActivity.adapter.notifyDataSetChanged();
                }
                // a page with fewer than 40 entries is the last one
                if (roundUsers == null || roundUsers.size() >= 40) {
                    this.nearbyPersonActivity.pageIndex++;
                } else {
                    this.nearbyPersonActivity.listView.onLoadComplete();
                    this.nearbyPersonActivity.listView.setOnBottomStyle(false);
                    this.nearbyPersonActivity.pageIndex = 1;
                }
            } else {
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
                    if ("Y".equals(this.nearbyPersonActivity.getString(R.string.has_account))) {
                        intent.setClass(this.nearbyPersonActivity, OurGameActivity.class);
                        intent.putExtra("htmlFileUrl", this.nearbyPersonActivity.getString(R.string.game_path));
                        intent.putExtra("screen", this.nearbyPersonActivity.getString(R.string.screen_type));
                        intent.putExtra("gid", this.nearbyPersonActivity.getString(R.string.game_id));
                        intent.putExtra("appName", this.nearbyPersonActivity.getString(R.string.part_app_name));
                    } else {
                        intent.setClass(this.nearbyPersonActivity, SelectLoginActivity.class);
                    }
                    // Request code 100. Unlike the gift screen, this activity is not finished, so
                    // it stays on the back stack.
                    this.nearbyPersonActivity.startActivityForResult(intent, 100);
                }
                // Shown for every non-200 status, including 901 and 511.
                CommonUtility.showToast(this.nearbyPersonActivity, data.getHead().getMsg());
            }
        }
        // Set on every outcome.
        this.nearbyPersonActivity.listView.setEmptyView(this.nearbyPersonActivity.netNullLayout);
        super.onResult(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data) result, error);
    }
}
