/*
 * Handles the push-route reply requested by AppScanManager. It joins each route's exchange and
 * route key into the "pushTopics" preference, then starts MqttService whether or not the request
 * succeeded.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ExchangeRoute;
import com.fenvelio.gamestrategy.bean.PushRespBody;
import com.fenvelio.gamestrategy.service.MqttService;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class PushResultTask extends PushRequestTask {
	final AppScanManager manager;

	PushResultTask(AppScanManager manager, Context context, View loadingView,
			boolean showDialog) {
		super(context, loadingView, showDialog);
		this.manager = manager;
	}

	@Override
	public void onResult(boolean isOk, Data<PushRespBody> data, String msg) {
		String topicStr = "";
		if (isOk) {
			if (200 == data.getHead().getSt()) {
				PushRespBody body = data.getBody();
				if (body != null && body.getRoutes() != null
						&& body.getRoutes().size() > 0) {
					for (ExchangeRoute route : body.getRoutes()) {
						topicStr =  topicStr + route.getExchange() + " " + route.getRouteKey() + "$";
					}
				}
			}
		}
		
		if(!TextUtils.isEmpty(topicStr)){
			// Example: routes (a, k1) and (b, k2) build "a k1$b k2$", and the trailing "$" is cut
			// to save "a k1$b k2". With no routes, the previously saved topics stay.
			PreferenceUtils.setStringValue("pushTopics", topicStr.substring(0,topicStr.length()-1));
		}
		
		// The service starts on every outcome, including failure, so it may run with topics saved
		// by an earlier call.
		manager.context.startService(new Intent(manager.context, MqttService.class));
		super.onResult(isOk, data, msg);
	}

	@Override
	public void onPost(boolean isOk, Object result, String msg) {
		onResult(isOk, (Data<PushRespBody>) result, msg);
	}
}
