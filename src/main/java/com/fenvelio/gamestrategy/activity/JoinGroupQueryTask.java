/*
 * Fetches user info for a set of ids and refreshes the voice chat member grid with it. On status
 * 200 it hides the loading view, stores the members on the activity and rebuilds the grid. If a
 * join notice string came along, it looks up the joiner's nickname and, for type "1", shows a join
 * message that is cleared after two seconds, plus a toast when the activity is in the background.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.task.BatchQueryUserInfoReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;

class JoinGroupQueryTask extends BatchQueryUserInfoReqTask {
    final GroupVoiceChatActivity activity;
    final String joinInfo;
    JoinGroupQueryTask(GroupVoiceChatActivity activity, Context context, View loadingView,
            boolean showDialog, final String uids, final String joinInfo) {
        super(context, loadingView, showDialog, uids);
        this.activity = activity;
        this.joinInfo = joinInfo;
    }

    @Override
    public void onResult(boolean success, Data<GamePlayerListRespBody> result, String error) {
        if (success) {
            if (200 == result.getHead().getSt()) {
                activity.loadingRl.setVisibility(View.GONE);
                activity.members = result.getBody().getUserInfos();
                // 添加头像列表
                activity.setupMemberGrid();
                if (TextUtils.isEmpty(joinInfo)) {
                    // Without join info there is no notice to show, so nothing more is done once
                    // the grid is rebuilt.
                    return;
                }
                // joinInfo is "id{*}type", e.g. "123{*}1" gives joinedId "123" and type "1". Without
                // the separator, lastIndexOf returns -1 and substring throws.
                String joinedId = joinInfo.substring(0, joinInfo.lastIndexOf("{*}"));
                String type = joinInfo.substring(
                        joinInfo.lastIndexOf("{*}") + 3,
                        joinInfo.length());
                String name = "";
                // The last member whose id matches wins. With no match, name stays empty.
                for (int i = 0; i < activity.members.size(); i++) {
                    name = activity.members.get(i).getId().equals(joinedId) ? activity.members
                            .get(i).getNickname() : name;
                }
                if ("1".equals(type)) {
                    activity.warnMsgTv.setText(name + " 加入群聊");
                    activity.warnMsgTv.setVisibility(View.VISIBLE);
                    // Posts message 100 to the activity's handler 2000 ms later;
                    // ClearVoiceTipHandler hides and empties the warning text on that code.
                    activity.handler.sendEmptyMessageDelayed(100, 2000);
                    // The toast repeats the notice only while inBackground is set; the label is
                    // updated either way.
                    if (activity.inBackground) {
                        // 有成员加入群聊时弹出消息通知
                        CommonUtility.showToast(activity, name + "加入群聊");
                    }
                }
            }
        }
        super.onResult(success, result, error);
    }
}
