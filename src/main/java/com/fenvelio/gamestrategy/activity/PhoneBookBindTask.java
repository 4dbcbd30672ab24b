package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * Binds the phone number with the texted code and uploads the phone book (name and number of each
 * contact). On success the screen returns RESULT_OK.
 */
class PhoneBookBindTask extends BaseTask {

	final VerificationOfPhoneActivity activity;

	private final String code;

	private final String phoneNo;

	private final List<SimpleContacts> contacts;

	PhoneBookBindTask(VerificationOfPhoneActivity activity, Context context, View loadingView,
			boolean showDialog, String code, String phoneNo, List<SimpleContacts> contacts) {
		super(context, loadingView, showDialog);
		this.activity = activity;
		this.code = code;
		this.phoneNo = phoneNo;
		this.contacts = contacts;
	}

	@Override
	public Object builder() {
		JSONObject body = new JSONObject();
		body.put("phoneNo", phoneNo);
		body.put("code", code);
		JSONArray book = new JSONArray();
		if (contacts != null) {
			for (SimpleContacts contact : contacts) {
				JSONObject item = new JSONObject();
				item.put("name", contact.getName());
				item.put("phoneNo", contact.getMobile());
				book.add(item);
			}
		}
		body.put("phoneBook", book);
		Data<JSONObject> data = new Data<JSONObject>();
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<Body>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_BIND_PHONE_NO;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		if (!success) {
			return;
		}
		Data<Body> data = (Data<Body>) result;
		if (200 == data.getHead().getSt()) {
			CommonUtility.showToast(activity, "手机号绑定成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			if (901 == data.getHead().getSt()) {
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
			CommonUtility.showToast(activity, data.getHead().getMsg());
		}
	}
}
