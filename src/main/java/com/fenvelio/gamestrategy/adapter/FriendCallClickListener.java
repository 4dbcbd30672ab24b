/*
 * Starts a one-to-one call with a friend from the friends list. TelephoneCallActivity's static
 * activityVisible and phoneNumber act as the shared record of the call in progress. If that call
 * is with this friend, a notification is posted. If it is with anyone else, a toast is shown. With
 * no call, it launches the outgoing-call screen and then registers a hidden call window.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class FriendCallClickListener implements View.OnClickListener {
    FriendCallClickListener(MyFriendsListAdapter adapter, SimpleUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A visible call screen counts as a call under way, and the friend's id is compared with
        // the stored number.
        if(TelephoneCallActivity.activityVisible){
            //如果TelephoneCallActivity获得焦点,说明正在通话
            if(user.getId().equals(TelephoneCallActivity.phoneNumber)){
                //正在与之通话的对象
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.FRIEND_LIST_CALL", (Object) null);
            }else {
                //当前正在通话提示
                CommonUtility.showToast(adapter.context, "当前正在通话中");
                return;
            }
        }else {
            Intent intent = new Intent(adapter.context, TelephoneCallActivity.class);
            intent.putExtra("phoneNum", user.getId());
            intent.putExtra("name", user.getNickname());
            intent.putExtra("photo", user.getPhoto());
            // NEW_TASK lets the start work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // In landscape the "screen" extra is "0"; in portrait it is left unset.
            if (adapter.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                intent.putExtra("screen", "0");
            }
            intent.putExtra("type", TelephoneCallActivity.TYPE_OUT);
            adapter.context.startActivity(intent);

            // The hidden call window is registered only after the call screen has been started,
            // and it uses the same friend object.
            SpeakWindowManager.addHideSinglePhoneCall(adapter.context, user, -1L, 1);
        }

    }

    final MyFriendsListAdapter adapter;
    final SimpleUser user;
}
