/*
 * When the MediaPlayer this listener is attached to finishes playing, it posts a call-end button
 * event through NotifyCenter. It then broadcasts a CALL_PHONE_END intent with state 2 and the call
 * time from GlobalApplication, sent through the owning service's application context.
 */
package com.fenvelio.gamestrategy.download;

import android.content.Intent;
import android.media.MediaPlayer;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.notify.NotifyCenter;

class CallEndListener implements MediaPlayer.OnCompletionListener {

	final DownloadChangeService service;

	CallEndListener(DownloadChangeService service) {
		this.service = service;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN", null);
		Intent intent = new Intent();
		intent.setAction("CALL_PHONE_END");
		intent.putExtra("state", 2);
		// The time is read at completion, so it carries whatever GlobalApplication.callPhoneTime
		// holds at that moment.
		intent.putExtra("time", GlobalApplication.callPhoneTime);
		service.getApplicationContext().sendBroadcast(intent);

	}
}
