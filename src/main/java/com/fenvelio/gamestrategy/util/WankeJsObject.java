/*
 * Acts as a bridge called from WebView JavaScript: pages pass third-party user data as JSON
 * strings, which fastjson parses and async tasks send to the server. needSyncFriends parses a list
 * of ThirdUserInfo and submits it as a friend sync. onLoginSuccess parses a single ThirdUserInfo
 * and sends a fast-registration request. On a successful reply, it stores the user, posts a login
 * notification and may start DownloadChangeService. Both methods ignore null or empty input.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;
import com.fenvelio.gamestrategy.bean.third.SyncThirdFriendsReqBody;
import com.fenvelio.gamestrategy.bean.third.ThirdLoginFastReqBody;
import com.fenvelio.gamestrategy.bean.third.ThirdUserInfo;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.SkipRegReqTask;
import com.fenvelio.gamestrategy.task.SyncThirdFriendsRequestTask;

import java.util.List;

public class WankeJsObject {
	
	/**
	 * Used to build the tasks, show toasts and start the background service.
	 */
	Context context;

	public WankeJsObject(Context context) {
		this.context = context;
	}	
	
	/**
	 * 发送朋友到服务器
	 * @param users
	 */
	private void sendFriendsToServer(List<ThirdUserInfo> users) {		
		// The request carries APPKEY and the whole parsed list; nothing here reads the task's
		// result.
		SyncThirdFriendsReqBody reqBody = new SyncThirdFriendsReqBody();
		reqBody.setAppId(IApiUrl.APPKEY);
		reqBody.setUserinfos(users);
		AsyncUtils.execute(new SyncThirdFriendsRequestTask(context, null, false, reqBody), new Void[0]);
	}
	
	/**
	 * 第三方登录成功后调用服务器注册接口
	 */
	private void skipRegister(ThirdUserInfo user) {
		// Name, account id and photo come from the parsed user, while source "thirdapp" and type
		// "6" are fixed values.
		ThirdLoginFastReqBody reqBody = new ThirdLoginFastReqBody();
		reqBody.setAppId(IApiUrl.APPKEY);
		reqBody.setNickName(user.getNickname());
		reqBody.setSource("thirdapp");
		reqBody.setThirdAccountId(user.getThirdAccountId());
		reqBody.setThirdAccountPhoto(user.getThirdAccountPhoto());
		reqBody.setType("6");
		AsyncUtils.execute(new SkipRegReqTask(context, null, false, reqBody){
			@Override
			public void onPost(boolean success, Data<UserInfoRespBody> data, String error) {
				super.onPost(success, data, error);
				// On task failure, nothing further happens and data is not read.
				if (!success) {
					return;
				}

				// Head status 200 stores the returned user. Status 901 clears the stored session
				// key and the hasLogin flag before showing the server message. Any other status
				// only shows that message.
				if (200 == data.getHead().getSt()) {
					PreferenceUtils.setUserValue(data.getBody().getUserInfo(), data.getBody().getUserInfo().getLoginName(), true);
					// 发出登录动作
					NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGIN_SUCCESS", null);
					// The service starts only if setUserValue left a non-empty userId in
					// preferences.
					if(!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId", ""))){
						BDebug.d("LoginService", "调用了注册方法");
						DownloadChangeService.startInBackground(WankeJsObject.this.context);
					}
				} else {
					if (901 == data.getHead().getSt()) { // sessionKey过期
						PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
						PreferenceUtils.setBooleanValue("hasLogin", false);
					}
					CommonUtility.showToast(WankeJsObject.this.context, data.getHead().getMsg());
				}
			}
		}, new Void[0]);
	}
	
	/**
	 * 同步第三方应用好友接口
	 * @param user
	 */
	@JavascriptInterface
	public void needSyncFriends(String user){
		// Empty or null strings skip parsing; malformed JSON makes JSON.parseArray throw, and
		// nothing here catches it.
		if(!TextUtils.isEmpty(user)){
			List<ThirdUserInfo> userInfos = JSON.parseArray(user, ThirdUserInfo.class);
			sendFriendsToServer(userInfos);
		}
	}
	
	/**
	 * 第三方登录成功接口
	 * @param user
	 */
	@JavascriptInterface
	public void onLoginSuccess(String user){
		if(!TextUtils.isEmpty(user)){
			// The anonymous TypeReference subclass tells fastjson the target type for the parsed
			// object.
			ThirdUserInfo userInfo = JSON.parseObject(user, new TypeReference<ThirdUserInfo>() {});
			skipRegister(userInfo);
		}
	}
	
}
