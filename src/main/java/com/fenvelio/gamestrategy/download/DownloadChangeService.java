/*
 * Background service that loads three native libraries and listens for download, package, system
 * and messaging-library broadcasts. It also receives SIP call events through SipBroadCastReceiver.
 * onCreate subscribes to the call-end-button notice and registers the receivers, and onStart wires
 * up the SIP receiver and TelephoneTool, which every call callback uses. Incoming calls are
 * rejected, routed to the group chat, or shown in TelephoneCallActivity. A failed call may play a
 * clip in ringPlayer; otherwise CALL_PHONE_END is broadcast at once.
 */
package com.fenvelio.gamestrategy.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtEventNewNtfArgs;
import com.lorbenix.ft.FtEventProgArgs;
import com.lorbenix.ft.FtEventTextArgs;
import com.lorbenix.loginTool.AppAccEventProgArgs;
import com.lorbenix.loginTool.LoginEventProgArgs;
import com.lorbenix.loginTool.ReLoginEventProgArgs;
import com.lorbenix.meet.MeetEventCreateArgs;
import com.lorbenix.meet.MeetEventGetMembArgs;
import com.lorbenix.meet.MeetEventNtfMembStatArgs;
import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.service.DownChangeReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import org.fenvavia.call.SipBroadCastReceiver;
import org.fenvavia.call.TelephoneMediaType;
import org.fenvavia.call.TelephoneTool;

public class DownloadChangeService extends Service implements INotify,
		SipBroadCastReceiver.Sipinterface {
	private SipBroadCastReceiver sipReceiver;
	/**
	 * Set in onStart. The call callbacks all use it, so they depend on onStart having run.
	 */
	private TelephoneTool telephoneTool;
	/**
	 * Clip played after a failed call; null when none is held, so each use checks it first.
	 */
	private MediaPlayer ringPlayer;

	static {
		BDebug.d("LoginService", "加载so库");
		// Loaded once when the class is initialised, before onCreate runs for any instance.
		System.loadLibrary("filetransmit");
		System.loadLibrary("ft_interface");
		System.loadLibrary("im_interface");
	}

	public static void startInBackground(Context context) {
		// Hands AsyncUtils a TokenObtainTask built with the given context as its first and last
		// argument, with no task parameters.
		AsyncUtils.execute(new TokenObtainTask(context, null, false, context), new Void[0]);
	}


	public void registerReceivers() {
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction(DownloadManagerActivity.BROADCAST_ACTION);
		registerReceiver(new DownChangeReceiver(), downloadFilter);

		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		packageFilter.addDataScheme("package");
		registerReceiver(new DownChangeReceiver(), packageFilter);

		IntentFilter eventFilter = new IntentFilter();
		// TIME_TICK and SCREEN_ON are delivered only to receivers registered at runtime, as done
		// here.
		eventFilter.addAction("android.intent.action.TIME_TICK");
		eventFilter.addAction("android.intent.action.SCREEN_ON");
		eventFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		eventFilter.addAction(LoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS);
		eventFilter.addAction(FtEventNewNtfArgs.ACTION_EVENT_NEW_NTF_ARGS);
		eventFilter.addAction(FtEventProgArgs.ACTION_EVENT_PROG_ARGS);
		eventFilter.addAction(AppAccEventProgArgs.ACTION_EVENT_APPACC_ARGS);
		eventFilter.addAction(FtEventTextArgs.ACTION_EVENT_TEXT_ARGS);
		eventFilter.addAction(MeetEventCreateArgs.ACTION_EVENT_MEET_CR_ARGS);
		eventFilter.addAction(MeetEventGetMembArgs.ACTION_EVENT_MEET_CR_ARGS);
		eventFilter.addAction(MeetEventNtfMembStatArgs.ACTION_EVENT_MEET_CR_ARGS);
		
		eventFilter.addAction(ReLoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS);
		registerReceiver(new CheckBroadCastReceiver(), eventFilter);
		BDebug.d("LoginService", "注册了广播监听");
		
		new Thread(new ServiceRegisterRunnable(this)).start();
		
	}

	public void notify(String key, Object data) {
		// Nulling ringPlayer after release keeps onTerminated and later notices from touching a
		// released player.
		if (("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN"
				.equals(key)) && (this.ringPlayer != null)) {
			this.ringPlayer.stop();
			this.ringPlayer.release();
			this.ringPlayer = null;
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onConnected(String number,
			long sessionId, TelephoneMediaType type) {
		Intent intent = new Intent();
		// 电话成功接通
		intent.setAction("CALL_PHONE_ANSWER");
		getApplicationContext().sendBroadcast(intent);

		// Ringback stops only when is_video_audio_type reports 1. The answer broadcast goes out
		// for every type.
		if (0x1 == this.telephoneTool.is_video_audio_type(type))
			this.telephoneTool.stopRingBackTone();
	}

	public void onCreate() {
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN", this);
		registerReceivers();
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN", this);
		// sipReceiver is assigned only in onStart.
		this.sipReceiver.unRegister();
	}

	public void onIncoming(String number,
			long sessionId, TelephoneMediaType type) {
		// Only sessions for which is_video_audio_type returns 1 are handled here.
		if (0x1 == this.telephoneTool.is_video_audio_type(type)) {
			// While the tool reports more than one session, the new call is hung up and its
			// session released.
			if (this.telephoneTool.getSessionSize() > 1) {
				this.telephoneTool.hangUp(sessionId);
				this.telephoneTool.releaseSession(sessionId);
			} else if ((!TextUtils.isEmpty(GroupVoiceChatActivity.confAccountNumber)) && (GroupVoiceChatActivity.confAccountNumber.equals(number))) {
				NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_MY_SELF", Long.valueOf(sessionId));
			}else {
				this.telephoneTool.startRingTone();
				Intent intent = new Intent(this, TelephoneCallActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required when a service, which has no task of its own,
				// starts an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type",
						TelephoneCallActivity.TYPE_IN);
				intent.putExtra("sessionID", sessionId);
				intent.putExtra("phoneNum", number);
				// 如果当前屏幕为横屏，设置bundle参数
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					intent.putExtra("screen", "0");
				startActivity(intent);


				SimpleUser caller = new SimpleUser();
				caller.setId(number);
				SpeakWindowManager.addHideSinglePhoneCall(this, caller, sessionId, 0);
			}
		}
	}

	@Deprecated
	public void onStart(Intent intent, int startId) {
		this.sipReceiver = SipBroadCastReceiver.getInstance();
		this.sipReceiver.registerBroadCastReceiver();
		this.telephoneTool = TelephoneTool.getInstance();
		this.sipReceiver.setsSipInterFace(this);
		super.onStart(intent, startId);
	}

	public void onTermWait(String number,
			long sessionId, TelephoneMediaType type) {
		BDebug.d("LoginService", "收到底层挂断通知");
		if (0x1 == this.telephoneTool.is_video_audio_type(type)) {
			this.telephoneTool.setSpeakerphoneOn(sessionId, false);
			this.telephoneTool.hangUp(sessionId);
		}

		Intent intent = new Intent();
		intent.setAction("CALL_PHONE_END");
		// callPhoneTime is read before stopCallTimer, so the broadcast carries the value from the
		// moment of hang-up. State 2 matches what onTerminated sends.
		intent.putExtra("state", 2);
		intent.putExtra("time", GlobalApplication.callPhoneTime);
		getApplicationContext().sendBroadcast(intent);
		GlobalApplication.stopCallTimer();
	}

	public void onTerminated(String number,
			long sessionId, TelephoneMediaType type, int sipCode) {
		BDebug.d("LoginService", "收到挂断通知");

		if (0x1 == this.telephoneTool
				.is_video_audio_type(type)) {
			this.telephoneTool.stopRingBackTone();
			this.telephoneTool.stopRingTone();
			this.telephoneTool.setSpeakerphoneOn(sessionId, false);
		}

		// Releasing any clip from a previous call first means at most one player is held.
		if (this.ringPlayer != null) {
			this.ringPlayer.release();
			this.ringPlayer=null;
		}
		// SIP 480 (temporarily unavailable) plays cannot_connect and 486 (busy here) plays
		// peer_busy. Any other code, for example 603, starts no clip.
		if (sipCode == 480) {
			this.ringPlayer = MediaPlayer.create(this, R.raw.cannot_connect);
			this.ringPlayer.start();
		} else if (sipCode == 486) {
			this.ringPlayer = MediaPlayer.create(this, R.raw.peer_busy);
			this.ringPlayer.start();
		}

		// CALL_PHONE_END is broadcast here only when no clip was started. After a clip, completion
		// is handled by CallEndListener.
		if (this.ringPlayer != null) {

			this.ringPlayer.setOnCompletionListener(new CallEndListener(this));

		} else {

			Intent intent = new Intent();
			intent.setAction("CALL_PHONE_END");
			intent.putExtra("state", 2);
			intent.putExtra("time", GlobalApplication.callPhoneTime);
			getApplicationContext().sendBroadcast(intent);
		}
	}

	public void onTtcChanged(long paramLong, int paramInt) {
	}

}
