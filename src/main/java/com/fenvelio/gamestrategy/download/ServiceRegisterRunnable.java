/*
 * After a two-second sleep, calls DownloadChangeService.startInBackground for the owning service,
 * but only when a non-empty userId preference is stored.
 */
package com.fenvelio.gamestrategy.download;

import android.text.TextUtils;

import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class ServiceRegisterRunnable implements Runnable {

	final DownloadChangeService service;

	ServiceRegisterRunnable(DownloadChangeService downloadChangeService) {
		service = downloadChangeService;
	}

	public void run() {
		try {
			// If the sleep is interrupted, the exception is printed and the userId check still
			// runs.
			Thread.sleep(2000);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		String userId =  PreferenceUtils.getStringValue("userId", "");
		if(!TextUtils.isEmpty(userId)){

			BDebug.d("LoginService", "调用了注册方法");
			DownloadChangeService.startInBackground(service);
		}

	}
}
