/*
 * Starts a one-to-one call with the MessageAdapter's chat partner. During a call with someone else
 * it only shows a toast. When no call screen is visible, it first registers a hidden call window
 * built from receiverId, groupName and otherPhotoUrl. Otherwise it launches TelephoneCallActivity
 * as an outgoing call with those same three values.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class PhoneCallClickListener implements View.OnClickListener {
    PhoneCallClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(TelephoneCallActivity.activityVisible){
            //如果TelephoneCallActivity获得焦点,说明正在通话
            if(!adapter.receiverId.equals(TelephoneCallActivity.phoneNumber)){
                //当前正在通话提示
                CommonUtility.showToast(adapter.context, "当前正在通话中");
                return;
            }
        }else {
            SimpleUser user = new SimpleUser();
            user.setId(adapter.receiverId);
            user.setNickname(adapter.groupName);
            user.setPhoto(adapter.otherPhotoUrl);
            SpeakWindowManager.addHideSinglePhoneCall(
                    adapter.context, user, -1L, 1);
        }

        Intent intent = new Intent(adapter.context, TelephoneCallActivity.class);
        intent.putExtra("phoneNum", adapter.receiverId);
        intent.putExtra("name", adapter.groupName);
        intent.putExtra("photo", adapter.otherPhotoUrl);
        if (adapter.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            intent.putExtra("screen", "0");
        }
        // NEW_TASK lets the start succeed from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", TelephoneCallActivity.TYPE_OUT);
        adapter.context.startActivity(intent);
    }

    final MessageAdapter adapter;
}
