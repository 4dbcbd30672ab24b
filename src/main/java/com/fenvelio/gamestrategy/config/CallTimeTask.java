/*
 * Timer job that adds one to the shared call-seconds counter on GlobalApplication and posts the
 * new value through NotifyCenter.
 */
package com.fenvelio.gamestrategy.config;

import com.fenvelio.gamestrategy.notify.NotifyCenter;

import java.util.TimerTask;

final class CallTimeTask extends TimerTask {
	@Override
	public void run() {

		GlobalApplication.callPhoneTime++;

		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", GlobalApplication.callPhoneTime);
	}
}
