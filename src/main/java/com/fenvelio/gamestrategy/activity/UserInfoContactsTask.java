/*
 * Handles one page of a user's recent contacts for UserInfoActivity, keeping state in the
 * activity's personContacts, recentContactAdapter and personPage fields. The first reply's list is
 * handed to a new RecentContactListAdapter attached to personList, and later replies append to it.
 * On page 1 the empty view is shown or hidden depending on whether entries came back. A page
 * shorter than 40 switches off bottom style and auto-load and resets personPage to 1. Statuses 901
 * and 511 clear login state, and the superclass handling runs last.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.RecentContactListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.bean.UserContactsRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.UserRecentContactReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class UserInfoContactsTask extends UserRecentContactReqTask {
    final UserInfoActivity activity;

    UserInfoContactsTask(UserInfoActivity activity,
                         Context context, View loadingView, boolean showDialog,
                         String uid, int page) {
        super(context, loadingView, showDialog, uid, page);
        this.activity = activity;
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        // Casts the raw result and routes it to handleResponse.
        handleResponse(success, (Data<UserContactsRespBody>) result,
                error);
    }

    @Override
    public void handleResponse(boolean success,
                         Data<UserContactsRespBody> data, String error) {
        if (success)
            if (200 == data.getHead().getSt()) {
                // Set on any 200 reply, even one with no contacts.
                this.activity.personLoaded = true;
                List<UserContacts> personContacts = data
                        .getBody().getContacts();
                // The empty view is judged only on page 1, where no entries shows it; later pages
                // leave it as it is.
                if (this.activity.personPage == 1)
                    if ((personContacts != null)
                            && (personContacts.size() > 0))
                        this.activity.showEmptyView(false);
                    else
                        this.activity.showEmptyView(true);
                // A null personContacts marks the first reply. The received list itself becomes
                // the backing list, so later addAll calls grow that same list.
                if (this.activity.personContacts == null) {
                    this.activity.personContacts = personContacts;
                    // The label string depends on isMyself and is passed to the adapter.
                    String label = "他";
                    if (this.activity.isMyself) {
                        label = "我";
                    }
                    this.activity.recentContactAdapter = new RecentContactListAdapter(
                            this.activity.personContacts, this.activity,
                            label);
                    this.activity.personList
                            .setAdapter(this.activity.recentContactAdapter);
                    this.activity.personList
                            .setOnScrollListener(this.activity.recentContactAdapter);
                } else {
                    // A null page adds nothing, but bottom loading is still completed and the
                    // adapter refreshed.
                    if (personContacts != null)
                        this.activity.personContacts
                                .addAll(personContacts);
                    this.activity.personList.onBottomComplete();
                    this.activity.recentContactAdapter
                            .notifyDataSetChanged();
                }
                // Worked example: page 1 returns 40 contacts, so personPage becomes 2. Page 2 then
                // returns 7, so bottom style and auto-load go off and personPage returns to 1. A
                // null list also advances the page.
                if ((personContacts == null) || (personContacts.size() >= 40)) {
                    this.activity.personPage++;
                } else {
                    this.activity.personList.onBottomComplete();
                    this.activity.personList
                            .setOnBottomStyle(false);
                    this.activity.personList
                            .setAutoLoadOnBottom(false);
                    this.activity.personPage = 1;
                }
            } else {
                // A failed page 1 shows the empty view; a failed later page keeps the rows already
                // shown.
                if (this.activity.personPage == 1)
                    this.activity.showEmptyView(true);
                // 901 empties the stored session key and sets hasLogin to false.
                if (901 == data
                        .getHead().getSt()) {
                    PreferenceUtils.setStringValue(
                            SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue(
                            "hasLogin", false);
                }
                // 511 sets hasLogin to false and opens SelectLoginActivity for a result with
                // request code 100. Like every non-200 status, both also show the server message
                // as a toast.
                if (511 == data
                        .getHead().getSt()) {
                    PreferenceUtils.setBooleanValue(
                            "hasLogin", false);
                    Intent intent = new Intent();
                    intent.setClass(this.activity,
                            SelectLoginActivity.class);
                    this.activity.startActivityForResult(intent,
                            100);
                }
                CommonUtility.showToast(this.activity, data
                        .getHead().getMsg());
            }
        // Runs after the activity state is updated, and also when success is false.
        super.handleResponse(success, data, error);
    }
}
