/*
 * Runs a voice call screen for an incoming (type 0) or outgoing (type 1) call, chosen by the
 * "type" intent extra. Button presses become app broadcasts (answer, end, mute, hands-free) for
 * the receiver that is registered for the same four actions. NotifyCenter's call-time key is
 * forwarded to the timer handler as message 100. Static flags, the session id and the phone number
 * carry call state across the class. onCreate sets them and posts ongoing notification 3;
 * onDestroy unregisters both listeners, clears the direction flags and cancels that notification.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.alog.AclogManager;
import com.lorbenix.alog.AclogParam;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.UUID;

import org.fenvavia.call.TelephoneTool;

public class TelephoneCallActivity extends BaseActivity implements INotify{
	
	/**
	 * These statics outlive any one instance. They are set in onCreate and initViews, and
	 * onDestroy resets only incomingCall and outgoingCall.
	 */
	public static boolean activityVisible;
	public static boolean outgoingCall;
	public static boolean incomingCall;
	public static long sessionId;
	public static String phoneNumber;
	/**
	 * Codes compared with the "type" extra; a missing extra yields -1, which matches neither code.
	 */
	public static int TYPE_IN = 0;
	public static int TYPE_OUT = 1;
	RemoteViews notifyViews;
	Notification notification;
	NotificationManager notificationManager;
	private ChatMessageDao messageDb;
	private RecentConversationDao chatStore;
	Handler handler = new TelephoneCallTimerHandler(this);
	
	private RelativeLayout callLayout;
	private RelativeLayout appInfoLayout;
	private LinearLayout inCallLayout;
	TextView titleLeftText;
	TextView appNameText;
	private Button openButton;
	private Button rejectButton;
	private Button answerButton;
	public boolean muted;
	public boolean handsFree;
	CheckBox quietBox;
	CheckBox handsFreeBox;
	TextView titleCenterText;
	String photoUrl;
	String contactName;
	ImageView appLogo;
	TelephoneTool telephoneTool;
	int callType;
	private String userId;
	private String screenType;
	
	/**
	 * 保存通话记录到消息和最近会话
	 */
	final void saveCallRecord(int state, int time){
		// Both stores are looked up on each call. The local userId shadows the field but reads the
		// same "userId" preference.
		messageDb = ChatMessageDao.getInstance(this);
		chatStore = RecentConversationDao.getInstance(this);
		String msgId = UUID.randomUUID().toString();
		String userId = PreferenceUtils.getStringValue("userId", "");
		String messageBody = "";
		// With state 1 and time 0 the text is the cancelled-and-redial message. With state 2 and
		// time 0 it is the other side cancelled (incoming) or refused (outgoing). Any nonzero time
		// gives the duration text from formatterSecond, for example state 2 with time 75 gives the
		// duration prefix plus the formatted 75 seconds. Any other state leaves the text empty.
		switch(state){
		case 1:
			if (time == 0) {
				messageBody = "已取消，点击重拨";
			} else {
				messageBody = "通话时长" + CommonUtility.formatterSecond(time);
			}
			break;
		case 2:
			if (time == 0) {
				if (TYPE_IN == callType) {
					messageBody = "对方已取消";
				} else if (TYPE_OUT == callType) {
					messageBody = "对方已拒绝";
				}
			} else {
				messageBody = "通话时长" + CommonUtility.formatterSecond(time);
			}
			break;
		}
		// The message row and the conversation row share one random UUID as message id. The
		// conversation preview is the same text with "[电话]" in front.
		messageDb.insertMessage(msgId, "", userId, userId,
				phoneNumber, messageBody,
				System.currentTimeMillis(), "3", "Y", "",
				CommonUtility.formatterSecond(time),1+"",
				state+"", "4"
				);
		chatStore.saveConversation(
				msgId, userId, phoneNumber, contactName,
				photoUrl, "[电话]"+messageBody, 0,
				System.currentTimeMillis(), 1, true,"1","");
	}
	
	private BroadcastReceiver callReceiver = new TelephoneCallReceiver(this);
	
	public void registerCallReceiver() {
		// These four actions match the broadcasts that onClick sends. Registration happens once in
		// onCreate and must stay paired with unregisterReceiver in onDestroy, which throws if the
		// receiver was never registered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("CALL_PHONE_ANSWER");
		filter.addAction("CALL_PHONE_END");
		filter.addAction("QUIET_BTN");
		filter.addAction("HANDS_FREE_BTN");
		registerReceiver(callReceiver, filter);
	}

	@Override
	public void notify(String key, Object data) {
		// Only the call-time key is handled. The work goes to the handler as message 100 rather
		// than running inside the notifier callback.
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME".equals(key)) {
			Message message = new Message();
			message.what = 100;
			handler.sendMessage(message);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showCallNotification(Context context) {
		if(notificationManager==null){
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Request code 3 and notification id 3 match the id that onDestroy cancels. A tap reopens
		// this activity with FLAG_ACTIVITY_CLEAR_TOP, which clears anything above an existing
		// instance in its task.
		Intent intent = new Intent();
		intent.setClass(context, TelephoneCallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Because it is ongoing and not auto-cancelled, the notification stays until cancel(3);
		// its text starts at "00:00".
		notification = new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.notify_msg)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
		.setTicker("正在语音通话")
		.setContentTitle("正在语音通话")
		.setContentText("00:00")
		.setOngoing(true)
		.setAutoCancel(false)
		.setContentIntent(pendIntent)
		.getNotification();
		notificationManager.notify(3, notification);
	}
	
	void writeAclog(AclogManager.AlActionType actionType){
		// The third and fourth arguments depend on direction: phoneNumber then userId for an
		// incoming call, userId then phoneNumber for an outgoing one. If getInstance() returns
		// null, nothing is logged.
		if(incomingCall){
			AclogParam aclogParam = new AclogParam(actionType, userId, phoneNumber,userId, "", 0, "", 0);
			AclogManager aclogManager = AclogManager.getInstance();
			if(aclogManager != null){
				aclogManager.AclogWriteLog(aclogParam);
			}
		}else{
			AclogParam aclogParam = new AclogParam(actionType,userId,userId,phoneNumber, "", 0, "", 0);
			AclogManager aclogManager = AclogManager.getInstance();
			if(aclogManager != null){
				aclogManager.AclogWriteLog(aclogParam);
			}
		}
	}
	
	private void loadCallerInfo(String callerId) {
		AsyncUtils.execute(new TelephoneCallUserInfoTask(this,
				this, null, false, callerId), new Void[0]);
	}

	
	/**
	 * 初始化View
	 */
	private void initViews() {
		// "type" defaults to -1 and "sessionID" to -1. For an outgoing call, the session id is
		// then replaced by the value MakeCall returns.
		callType = getIntent().getIntExtra("type", -1);
		phoneNumber = getIntent().getStringExtra("phoneNum");
		photoUrl = getIntent().getStringExtra("photo");
		contactName = getIntent().getStringExtra("name");
		sessionId = getIntent().getLongExtra("sessionID", -1);
		screenType = getIntent().getStringExtra("screen");
		callLayout = (RelativeLayout) findViewById(R.id.telephone_main_view_rl);
		appInfoLayout = (RelativeLayout) findViewById(R.id.app_info_ll);
		inCallLayout = (LinearLayout) findViewById(R.id.telephone_in_ll);
		titleCenterText = (TextView) findViewById(R.id.title_center_tv);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		appNameText = (TextView)findViewById(R.id.app_name);
		openButton = (Button)findViewById(R.id.open_btn);
		rejectButton = (Button)findViewById(R.id.reject_btn);
		answerButton = (Button)findViewById(R.id.answer_btn);
		quietBox = (CheckBox)findViewById(R.id.quiet_btn);
		handsFreeBox = (CheckBox)findViewById(R.id.hands_free_btn);
		appLogo = (ImageView)findViewById(R.id.app_logo_im);
		openButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		handsFreeBox.setOnClickListener(this);
		quietBox.setOnClickListener(this);
		titleLeftText.setOnClickListener(this);
		// userId is read before the branch because writeAclog uses it in both cases.
		userId = PreferenceUtils.getStringValue("userId", "");
		if (TYPE_IN == callType) {
			loadCallerInfo(phoneNumber);
			incomingCall = true;
			writeAclog(AclogManager.AlActionType.AL_ACTION_CALLIN);
		} else if (TYPE_OUT == callType) {
			outgoingCall = true;
			appNameText.setText(contactName);
			ImageUtils.with(this).loadCirCleImage(photoUrl, appLogo, R.drawable.personal_photo_default_icon);
			sessionId = TelephoneTool.getInstance().MakeCall(phoneNumber, 1);
			TelephoneTool.getInstance().startRingBackTone();
			writeAclog(AclogManager.AlActionType.AL_ACTION_CALLOUT);
			// 呼出超时检测
			handler.sendEmptyMessageDelayed(200, 60000L);
		}
		updateCallLayout();
		MobileDeviceUtil mobileDeviceUtil = MobileDeviceUtil.getInstance(this.getApplicationContext());
		int height = mobileDeviceUtil.getScreenHeight();
		int width = mobileDeviceUtil.getScreenWidth();
		ViewGroup.LayoutParams layoutParams = callLayout.getLayoutParams();
		// Screen "0" forces landscape and any other value forces portrait. The box is 80% of the
		// screen on each side, with the measured sides swapped in landscape: a reading of 1080
		// wide by 1920 high gives 864 high by 1536 wide in landscape, and 1536 high by 864 wide in
		// portrait.
		if("0".equals(screenType)) {
			if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			layoutParams.height = (int) (width*0.8);
			layoutParams.width = (int) (height*0.8);
			callLayout.setLayoutParams(layoutParams);
		} else {
			if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			layoutParams.height = (int) (height*0.8);
			layoutParams.width = (int) (width*0.8);
			callLayout.setLayoutParams(layoutParams);
		}
	}
	
	final void  updateCallLayout() {
		// Incoming shows telephone_in_ll and hides the app info block; outgoing does the reverse.
		// Any other callType leaves both blocks and the title unchanged.
		if (TYPE_IN == callType) {
			appInfoLayout.setVisibility(View.GONE);
			inCallLayout.setVisibility(View.VISIBLE);
			titleCenterText.setText(getString(R.string.call_in));
		} else if (TYPE_OUT == callType) {
			appInfoLayout.setVisibility(View.VISIBLE);
			inCallLayout.setVisibility(View.GONE);
			titleCenterText.setText(getString(R.string.call_out));
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back never closes the call screen. It only moves
		// the task to the background, and only while the title's left text is shown.
		if (titleLeftText.isShown()) {
			this.moveTaskToBack(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_tv:
				this.moveTaskToBack(true);
				break;
			case R.id.open_btn:
				// callPhoneTime goes into the broadcast before stopCallTimer runs, so the end
				// event carries the elapsed time. The end-button notice is posted last.
				Intent endIntent = new Intent();
				endIntent.setAction("CALL_PHONE_END");
				endIntent.putExtra("state", 1);
				endIntent.putExtra("time", GlobalApplication.callPhoneTime);
				getApplicationContext().sendBroadcast(endIntent);
				GlobalApplication.stopCallTimer();
				NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.PRESS_CALL_END_BTN", null);
				break;
			case R.id.hands_free_btn:
				// Sends handsFree here, and muted in the next case, exactly as they stand; onClick
				// itself never toggles either field.
				Intent handsFreeIntent = new Intent();
				handsFreeIntent.setAction("HANDS_FREE_BTN");
				handsFreeIntent.putExtra("isFree", handsFree);
				getApplicationContext().sendBroadcast(handsFreeIntent);
				break;
			case R.id.quiet_btn:
				Intent quietIntent = new Intent();
				quietIntent.setAction("QUIET_BTN");
				quietIntent.putExtra("isQuit", muted);
				getApplicationContext().sendBroadcast(quietIntent);
				break;
			case R.id.reject_btn:
				Intent rejectIntent = new Intent();
				rejectIntent.setAction("CALL_PHONE_END");
				// Reject sends state 1 with time 0, the same pair that saveCallRecord turns into
				// the cancelled text.
				rejectIntent.putExtra("state",1);
				rejectIntent.putExtra("time", 0);
				getApplicationContext().sendBroadcast(rejectIntent);
				GlobalApplication.stopCallTimer();
				break;
			case R.id.answer_btn:
				// Uses the telephoneTool set in onCreate and the static sessionId. The session
				// context is set before acceptCall, and the call starts with the speakerphone off.
				telephoneTool.setAVSessionContext(sessionId,getApplicationContext()); 
				telephoneTool.acceptCall(sessionId);
				telephoneTool.stopRingTone();
				telephoneTool.setSpeakerphoneOn(sessionId, false);
				Intent answerIntent = new Intent();
				answerIntent.setAction("CALL_PHONE_ANSWER");
				getApplicationContext().sendBroadcast(answerIntent);
				break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telephone_call);
		// telephoneTool is assigned before any click can reach the answer branch. initViews then
		// places an outgoing call or starts the caller lookup for an incoming one.
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
		telephoneTool = TelephoneTool.getInstance();
		initViews();
		registerCallReceiver();
		activityVisible = true;
		showCallNotification(this);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(callReceiver);
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
		incomingCall = false;
		outgoingCall = false;
		if(notificationManager!=null){
			notificationManager.cancel(3);
		}
		super.onDestroy();
	}

}
