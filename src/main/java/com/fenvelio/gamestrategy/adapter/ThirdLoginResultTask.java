/*
 * Completes a login request for UserCourseAdapter once the base class has handled the reply.
 * Status 200 shows a success toast and saves the returned user. It then calls updateUserId on
 * ChatMessageDao and claimGuestConversations on RecentConversationDao, moves on through
 * PackageUtils.skipActivity and may start DownloadChangeService. Any other status shows the server
 * message, and status 901 first blanks the stored session key and sets hasLogin to false. When the
 * request itself fails, nothing further happens here.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.task.ThirdLoginRequestTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class ThirdLoginResultTask extends ThirdLoginRequestTask{
	
	final UserCourseAdapter adapter;
	
	ThirdLoginResultTask(UserCourseAdapter adapter,Context context, View loadingView,
			boolean usePd, String nickname, String photo, String bindAccount,
			String gender, String loginType) {
		super(context, loadingView, usePd, nickname, photo, bindAccount, gender, loginType);
		this.adapter = adapter;
	}

	@Override
	public void handleResponse(boolean result, Data<UserLoginRespBody> data, String info) {
		super.handleResponse(result, data, info);
		if (result) {
			if (200 == data.getHead().getSt()) {
				CommonUtility.showToast(adapter.activity, adapter.activity.getString(R.string.login_success));
				PreferenceUtils.setUserValue(data.getBody().getUserInfo(), "", true);
				ChatMessageDao.getInstance(adapter.activity).updateUserId();
				RecentConversationDao.getInstance(adapter.activity).claimGuestConversations();
				PackageUtils.skipActivity(adapter.activity);
				// The download service starts only if a non-empty userId preference is present
				// after the user has been saved.
				if(!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId", ""))){
					BDebug.d("LoginService", "调用了注册方法");
					DownloadChangeService.startInBackground(adapter.activity);	
				}
			}else{
				if(901 == data.getHead().getSt()){
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(adapter.activity, data.getHead().getMsg());
			}
		}
	}

	@Override
	public void onPost(boolean result, Object data, String info) {
		// Casts the untyped result to the login reply type without a check, so this task must only
		// ever receive Data<UserLoginRespBody>.
		handleResponse(result, (Data<UserLoginRespBody>) data, info);
	}
	
}
