/*
 * Feeds pages of forum posts into a FloatForumListView. On a 200 reply, it creates the adapter
 * from the first list, appends the posts for later pages, or replaces them when page is 1. It then
 * advances or resets the page counter based on the returned size. Other statuses toast the server
 * message, and 901 also clears the stored session key and login flag. The loading flag is cleared
 * and the empty view updated on every reply, including failed ones.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.FloatCircleMembersListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GroupPostRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupPostReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

class ForumPostTask extends GroupPostReqTask {
    final FloatForumListView forumView;

    ForumPostTask(FloatForumListView owner, Context context, View basicView, boolean showProgress, int id, int page)
    {
        super(context, basicView, showProgress, id, page);
        forumView = owner;
    }

    @Override
	public void handleResponse(boolean successed, Data<GroupPostRespBody> data, String msg)
    {
        forumView.loading = false;
        if(successed) {
        	if(200 == data.getHead().getSt()) {
                List<SimpleActivityInfo> list = data.getBody().getLists();
                // A null list becomes empty, so the size check below treats it as a short, final
                // page.
                if(list == null) {
                	list = new ArrayList<SimpleActivityInfo>();
                }
                // The first reply creates the adapter, which also becomes the list's scroll
                // listener.
                if(forumView.memberAdapter == null) {
                	forumView.activities = list;
                	forumView.memberAdapter = new FloatCircleMembersListAdapter(forumView.activities, forumView.context, new ForumListCallback(forumView), forumView);
                	forumView.memberListView.setAdapter(forumView.memberAdapter);
                	forumView.memberListView.setOnScrollListener(forumView.memberAdapter);
                } else
                if(1 != forumView.page) {
                	forumView.activities.addAll(list);
                	forumView.memberListView.onLoadComplete();
                	forumView.memberAdapter.notifyDataSetChanged();
                } else {
                	forumView.activities.clear();
                	forumView.activities.addAll(list);
                	forumView.memberListView.setOnBottomStyle(true);
                	forumView.memberListView.onLoadComplete();
                	forumView.memberAdapter.notifyDataSetChanged();
                }
                // A full page of 40 or more moves to the next page. A shorter
                // page ends paging and resets it to 1.
                if(list.size() >= 40) {
                	forumView.page = 1 + forumView.page;
                } else {
                	forumView.memberListView.onLoadComplete();
                	forumView.memberListView.setOnBottomStyle(false);
                	forumView.page = 1;
                }
            } else {
            	 if(901 == data.getHead().getSt()) {
                	PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                	PreferenceUtils.setBooleanValue("hasLogin", false);
                 }
                 CommonUtility.showToast(forumView.context, data.getHead().getMsg());
             }
        }
        forumView.updateEmptyView();
        super.handleResponse(successed, data, msg);
    }

    @Override
	public void onPost(boolean successed, Object result, String msg)
    {
        handleResponse(successed, (Data)result, msg);
    }
}
