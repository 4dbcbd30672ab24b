/*
 * Handles one page of a user's group posts for UserInfoActivity, keeping state in the activity's
 * members, membersAdapter and membersPage fields. The first reply builds a UserMembersListAdapter
 * and attaches it to membersList. After that, a page other than 1 appends, while page 1 with an
 * existing list clears and refills it. A page shorter than 40 switches off bottom style and
 * auto-load and resets membersPage to 1. Statuses 901 and 511 clear login state, and the
 * superclass handling runs last.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.UserMembersListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GroupPostRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.UserGroupPostReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class UserInfoGroupPostTask extends UserGroupPostReqTask {
    final UserInfoActivity activity;

    UserInfoGroupPostTask(UserInfoActivity activity,
                          Context context, View loadingView, boolean showDialog,
                          String userId, int page) {
        super(context, loadingView, showDialog, userId, page);
        this.activity = activity;
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        // Casts the raw result and routes it to handleResponse.
        handleResponse(success, (Data<GroupPostRespBody>) result,
                error);
    }

    @Override
    public void handleResponse(boolean success,
                         Data<GroupPostRespBody> data, String error) {
        if (success)
            if (200 == data.getHead().getSt()) {
                // Set on any 200 reply, even one with no posts.
                this.activity.membersLoaded = true;
                List<SimpleActivityInfo> posts = data
                        .getBody().getPosts();
                // The empty view is judged only on page 1, where no posts shows it; later pages
                // leave it as it is.
                if (this.activity.membersPage == 1)
                    if ((posts != null) && (posts.size() > 0))
                        this.activity.showEmptyView(false);
                    else
                        this.activity.showEmptyView(true);
                // A null members field marks the first reply, and the received posts list becomes
                // the backing list.
                if (this.activity.members == null) {
                    this.activity.members = posts;
                    // The photo, nickname and level are the values the activity holds at this
                    // moment.
                    this.activity.membersAdapter = new UserMembersListAdapter(
                            this.activity.members,
                            this.activity,
                            this.activity.userPhoto,
                            this.activity.userNickname,
                            this.activity.userLevel);
                    this.activity.membersList
                            .setAdapter(this.activity.membersAdapter);
                    this.activity.membersList
                            .setOnScrollListener(this.activity.membersAdapter);
                } else if (1 != this.activity.membersPage) {
                    // Load-more: appends; a null page adds nothing but still completes bottom
                    // loading.
                    if (posts != null)
                        this.activity.members.addAll(posts);
                    this.activity.membersList.onBottomComplete();
                    this.activity.membersAdapter.notifyDataSetChanged();
                } else {
                    // Refresh: old rows are cleared before refilling, and bottom style is switched
                    // back on after an earlier short page. Auto-load is not switched back on here.
                    this.activity.members.clear();
                    if (posts != null)
                        this.activity.members.addAll(posts);

                    this.activity.membersList
                            .setOnBottomStyle(true);
                    this.activity.membersList.onBottomComplete();
                    this.activity.membersAdapter.notifyDataSetChanged();
                }
                // Worked example: membersPage 3 returns 40 posts, so it becomes 4. If it returns
                // 15 instead, bottom style and auto-load go off and membersPage resets to 1. A
                // null list also advances the page.
                if ((posts == null) || (posts.size() >= 40)) {
                    this.activity.membersPage++;
                } else {
                    this.activity.membersList.onBottomComplete();
                    this.activity.membersList
                            .setOnBottomStyle(false);
                    this.activity.membersList
                            .setAutoLoadOnBottom(false);
                    this.activity.membersPage = 1;
                }
            } else {
                // A failed page 1 shows the empty view; a failed later page keeps the rows already
                // shown.
                if (this.activity.membersPage == 1)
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
                // request code 100, and the server message is still shown as a toast.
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
