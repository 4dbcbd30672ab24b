package com.fenvelio.gamestrategy.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * Background service that loads the native libraries, registers download, package and call
 * broadcasts, and handles SIP call events.
 */
public class DownloadChangeService extends Service implements INotify,
		SipBroadCastReceiver.Sipinterface {
	private SipBroadCastReceiver sipReceiver;
	private TelephoneTool telephoneTool;
	private MediaPlayer ringPlayer;

	static {
		BDebug.d("LoginService", "加载so库");
		System.loadLibrary("filetransmit");
		System.loadLibrary("ft_interface");
		System.loadLibrary("im_interface");
	}

	public static void startInBackground(Context paramContext) {
		AsyncUtils.execute(new TokenObtainTask(paramContext, null, false, paramContext), new Void[0]);
	}


	/**
	 * Three receivers: download changes, package changes with the "package" scheme required, and
	 * connectivity, time tick and call events.
	 */
	public void registerReceivers() {
		IntentFilter localIntentFilter1 = new IntentFilter();
		localIntentFilter1.addAction(DownloadManagerActivity.BROADCAST_ACTION);
		registerReceiver(new DownChangeReceiver(), localIntentFilter1);

		IntentFilter localIntentFilter2 = new IntentFilter();
		localIntentFilter2.addAction("android.intent.action.PACKAGE_ADDED");
		localIntentFilter2.addAction("android.intent.action.PACKAGE_REMOVED");
		localIntentFilter2.addAction("android.intent.action.PACKAGE_CHANGED");
		localIntentFilter2.addDataScheme("package");
		registerReceiver(new DownChangeReceiver(), localIntentFilter2);

		IntentFilter localIntentFilter3 = new IntentFilter();
		localIntentFilter3.addAction("android.intent.action.TIME_TICK");
		localIntentFilter3.addAction("android.intent.action.SCREEN_ON");
		localIntentFilter3.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		localIntentFilter3.addAction(LoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS);
		localIntentFilter3.addAction(FtEventNewNtfArgs.ACTION_EVENT_NEW_NTF_ARGS);
		localIntentFilter3.addAction(FtEventProgArgs.ACTION_EVENT_PROG_ARGS);
		localIntentFilter3.addAction(AppAccEventProgArgs.ACTION_EVENT_APPACC_ARGS);
		localIntentFilter3.addAction(FtEventTextArgs.ACTION_EVENT_TEXT_ARGS);
		localIntentFilter3.addAction(MeetEventCreateArgs.ACTION_EVENT_MEET_CR_ARGS);
		localIntentFilter3.addAction(MeetEventGetMembArgs.ACTION_EVENT_MEET_CR_ARGS);
		localIntentFilter3.addAction(MeetEventNtfMembStatArgs.ACTION_EVENT_MEET_CR_ARGS);
		
		localIntentFilter3.addAction(ReLoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS);
		registerReceiver(new CheckBroadCastReceiver(), localIntentFilter3);
		BDebug.d("LoginService", "注册了广播监听");
		
		new Thread(new ServiceRegisterRunnable(this)).start();
		
	}

	/**
	 * Stops the busy or unreachable tone when the end-call button is pressed; it does nothing if
	 * no tone is playing.
	 */
	public void notify(String paramString, Object paramObject) {
		if (("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN"
				.equals(paramString)) && (this.ringPlayer != null)) {
			this.ringPlayer.stop();
			this.ringPlayer.release();
			this.ringPlayer = null;
		}
	}

	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	public void onConnected(String paramString,
			long paramLong, TelephoneMediaType paramTelephoneMediaType) {
		Intent localIntent = new Intent();
		// 电话成功接通
		localIntent.setAction("CALL_PHONE_ANSWER");
		getApplicationContext().sendBroadcast(localIntent);

		// Ringback stops only for media type 1; other media types keep it running.
		if (0x1 == this.telephoneTool.is_video_audio_type(paramTelephoneMediaType))
			this.telephoneTool.stopRingBackTone();
	}

	/**
	 * Setup happens in onCreate, but the SIP receiver and telephone tool are only set in onStart.
	 */
	public void onCreate() {
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN", this);
		registerReceivers();
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN", this);
		// Throws if the service is destroyed before onStart has set sipReceiver.
		this.sipReceiver.unRegister();
	}

	public void onIncoming(String paramString,
			long paramLong, TelephoneMediaType paramTelephoneMediaType) {
		if (0x1 == this.telephoneTool.is_video_audio_type(paramTelephoneMediaType)) {
			// When more than one session already exists, the new call is rejected and its session
			// released.
			if (this.telephoneTool.getSessionSize() > 1) {
				this.telephoneTool.hangUp(paramLong);
				this.telephoneTool.releaseSession(paramLong);
			} else if ((!TextUtils.isEmpty(GroupVoiceChatActivity.confAccountNumber)) && (GroupVoiceChatActivity.confAccountNumber.equals(paramString))) {
				NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_MY_SELF", Long.valueOf(paramLong));
			}else {
				this.telephoneTool.startRingTone();
				Intent localIntent = new Intent(this, TelephoneCallActivity.class);
				// This is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
				// service.
				localIntent.setFlags(268435456);
				localIntent.putExtra("type",
						TelephoneCallActivity.TYPE_IN);
				localIntent.putExtra("sessionID", paramLong);
				localIntent.putExtra("phoneNum", paramString);
				// 如果当前屏幕为横屏，设置bundle参数
				if (getResources().getConfiguration().orientation == 2)
					localIntent.putExtra("screen", "0");
				startActivity(localIntent);


				SimpleUser localSimpleUser = new SimpleUser();
				localSimpleUser.setId(paramString);
				SpeakWindowManager.addHideSinglePhoneCall(this, localSimpleUser, paramLong, 0);
			}
		}
	}

	/**
	 * Registers the SIP receiver and sets the telephone tool; the call callbacks depend on these
	 * being set.
	 */
	@Deprecated
	public void onStart(Intent paramIntent, int paramInt) {
		this.sipReceiver = SipBroadCastReceiver.getInstance();
		this.sipReceiver.registerBroadCastReceiver();
		this.telephoneTool = TelephoneTool.getInstance();
		this.sipReceiver.setsSipInterFace(this);
		super.onStart(paramIntent, paramInt);
	}

	public void onTermWait(String paramString,
			long paramLong, TelephoneMediaType paramTelephoneMediaType) {
		BDebug.d("LoginService", "收到底层挂断通知");
		if (0x1 == this.telephoneTool.is_video_audio_type(paramTelephoneMediaType)) {
			this.telephoneTool.setSpeakerphoneOn(paramLong, false);
			this.telephoneTool.hangUp(paramLong);
		}

		// CALL_PHONE_END with state 2 and the elapsed call time is sent for every media type, then
		// the timer stops.
		Intent localIntent = new Intent();
		localIntent.setAction("CALL_PHONE_END");
		localIntent.putExtra("state", 2);
		localIntent.putExtra("time", GlobalApplication.callPhoneTime);
		getApplicationContext().sendBroadcast(localIntent);
		GlobalApplication.stopCallTimer();
	}

	public void onTerminated(String paramString,
			long paramLong, TelephoneMediaType paramTelephoneMediaType, int paramInt) {
		BDebug.d("LoginService", "收到挂断通知");

		if (0x1 == this.telephoneTool
				.is_video_audio_type(paramTelephoneMediaType)) {
			this.telephoneTool.stopRingBackTone();
			this.telephoneTool.stopRingTone();
			this.telephoneTool.setSpeakerphoneOn(paramLong, false);
		}

		// Releases any earlier tone before a new one is chosen, so only one player is kept.
		if (this.ringPlayer != null) {
			this.ringPlayer.release();
			this.ringPlayer=null;
		}
		// SIP 480 plays the cannot-connect tone and 486 plays the busy tone; other codes play
		// nothing.
		if (paramInt == 480) {
			this.ringPlayer = MediaPlayer.create(this, R.raw.cannot_connect);
			this.ringPlayer.start();
		} else if (paramInt == 486) {
			this.ringPlayer = MediaPlayer.create(this, R.raw.peer_busy);
			this.ringPlayer.start();
		}

		// With a tone playing, the end broadcast is left to CallEndListener; without one it is
		// sent at once.
		if (this.ringPlayer != null) {

			this.ringPlayer.setOnCompletionListener(new CallEndListener(this));

		} else {

			Intent localIntent = new Intent();
			localIntent.setAction("CALL_PHONE_END");
			localIntent.putExtra("state", 2);
			localIntent.putExtra("time", GlobalApplication.callPhoneTime);
			getApplicationContext().sendBroadcast(localIntent);
		}
	}

	public void onTtcChanged(long paramLong, int paramInt) {
	}

}
