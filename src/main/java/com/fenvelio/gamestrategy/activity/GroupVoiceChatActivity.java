/*
 * Runs the screen for an ongoing group voice call. On creation it listens for two notification
 * keys and several broadcast actions, marks the call as active in static flags, posts a persistent
 * notification, and starts an audio-only meeting from the intent's configuration id. Button taps
 * become broadcasts that the registered receiver handles, so ending, muting and speaker changes
 * take the same broadcast path as outside events. A call-my-self notification accepts the session
 * and rebuilds member state through handleGroupNotice. A meeting-creation failure hangs up and
 * clears the static call state.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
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
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.meet.MeetManager;
import com.fenvelio.gamestrategy.adapter.GroupVoiceMemberAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

import org.fenvavia.call.TelephoneTool;

@SuppressLint({ "NewApi", "ValidFragment" })
public class GroupVoiceChatActivity extends BaseActivity implements AdapterView.OnItemClickListener, INotify {

	// Set to true in onCreate; in this class it is reset to false only when meeting creation
	// fails.
	public static boolean isInCall = false;

	/** This variable holds the current audio/video session identifier */
	public static long callSessionId;
	/** This variable holds the current group Id identifier */
	public static String groupId;
	public static String confAccountNumber = null;
	private GridView memberGridView;
	// Compared with TYPE_CREATE; a missing "type" extra defaults to 0, which is the create path.
	private int type;
	public static int TYPE_CREATE = 0;
	public static int TYPE_JOIN = 1;
	// Starts as "list" but is overwritten in initMeeting from the intent and can become null
	// there. It decides whether a tap on the title centre opens NewStrategyActivity or only sends
	// the task to the back.
	private String intoGameType = "list";
	protected List<SimpleUser> members;
	private GroupVoiceMemberAdapter memberAdapter;
	private TextView titleLeftTv;
	// Holds the "screen" string extra. It is compared as "0".equals(screenType), so a null value
	// selects portrait.
	private Object screenType;
	private TextView titleCenterTv;
	private RelativeLayout telephoneMainView;
	// Recomputed on each handleGroupNotice call; setupMemberGrid forces it to false when only one
	// member is listed.
	private boolean isOwner;
	private Button openBtn;
	private String configId;
	TelephoneTool telephoneTool;
	boolean isHandsFree;
	boolean isQuiet;
	CheckBox quietBtn;
	CheckBox handsFreeBtn;
	// True between onStop and onResume; while true, handleGroupNotice also shows a toast, because
	// the warning text is not on screen.
	boolean inBackground;
	private RelativeLayout loadingProgressRl;

	public static String quitType = "quit";
	public static String addType = "add";
	private NotificationManager notificationManager;
	private Notification notification;
	TextView warnMsgTv;

	Handler handler = new ClearVoiceTipHandler(this);

	RelativeLayout loadingRl;
	private TextView loadingMsgTv;

	// Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	private BroadcastReceiver callReceiver = new VoiceChatActionReceiver(
			this);
	
	// Id 3 serves as both the PendingIntent request code and the notification id, and onDestroy
	// cancels that same id. setOngoing with autoCancel off keeps the entry in place for the whole
	// call. Tapping it relaunches this activity with CLEAR_TOP.
	private void showOngoingNotification(Context context) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		int id = 3;
		Intent intent = new Intent();
		intent.setClass(context, GroupVoiceChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置Notification的ticker显示内容\标题\内容信息以及contentIntent
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.notify_msg)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 
						R.drawable.icon))
				.setTicker("正在语音通话").setContentTitle("正在语音通话")
				.setContentText("群语音通话中").setOngoing(true)
				.setAutoCancel(false).setContentIntent(pendingIntent);
		notification = builder.getNotification();
		notificationManager.notify(id, notification);
	}

	/**
	 * 解析通知的类型，进行相关的处理
	 * 
	 * @param members
	 * @param content
	 */
	final void handleGroupNotice(final String members, final String content) {

		// Content is "userId{*}type", for example "42{*}5", giving uId "42" and uIdType "5". The
		// loop keeps the last matching nickname, and name stays "" when no member matches.
		if (this.members != null && this.members.size() > 0) {
			String uId = content.substring(0, content.lastIndexOf("{*}"));
			String uIdType = content.substring(
					content.lastIndexOf("{*}") + 3, content.length());
			String name = "";

			for (int i = 0; i < this.members.size(); i++) {
				name = uId.equals(this.members.get(i).getId()) ? this.members
						.get(i).getNickname() : name;
			}

			// Only types "5" (removed) and "6" (quit) show a warning; any other type shows
			// nothing.
			if ("5".equals(uIdType)) {
				warnMsgTv.setText(name + "被移除群聊");
				warnMsgTv.setVisibility(View.VISIBLE);
				// Sends message 100 to the handler two seconds after the warning appears.
				handler.sendEmptyMessageDelayed(100,
						2000);
				if (inBackground) {
					CommonUtility.showToast(this, name + "被移除群聊");
				}
			} else if ("6".equals(uIdType)) {
				warnMsgTv.setText(name + " 退出群聊");
				warnMsgTv.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(100,
						2000);
				if (inBackground) {
					CommonUtility.showToast(this, name + "退出群聊");
				}
			}
		}
		
		// Here members is the parameter, not the field: a comma-separated id list whose first
		// entry is compared with the stored user id. For "7,9,12" the user is owner only if the
		// stored userId is "7".
		if(PreferenceUtils.getStringValue("userId", "").equals(members.split("\\,")[0]))
		{
			isOwner=true;
		}else{
			isOwner=false;
		}
		
		// Hands both strings to a background task through AsyncUtils; the query runs even when the
		// field list is empty.
		JoinGroupQueryTask joinGroupQueryTask = new JoinGroupQueryTask(this, this,
				null, false, members, content);
		AsyncUtils.execute(joinGroupQueryTask, new Void[0]);
	}

	private void initMeeting() {
		// Every intent extra is read before the meeting starts, so configId and groupId are set by
		// the time meetStartMeeting is called.
		confAccountNumber = getIntent().getStringExtra("confaccnum");
		configId=getIntent().getStringExtra("configId");
		groupId=getIntent().getStringExtra("groupId");
		
		screenType = getIntent().getStringExtra("screen");
		intoGameType = getIntent().getStringExtra("intoGameType");
		type = getIntent().getIntExtra("type", 0);
		memberGridView = (GridView) findViewById(R.id.game_area_grid_view);
		titleLeftTv = (TextView) findViewById(R.id.title_left_tv);
		warnMsgTv = (TextView) findViewById(R.id.warn_msg_tv);
		titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
		loadingProgressRl = (RelativeLayout) findViewById(R.id.loading_progress_rl);

		titleLeftTv.setOnClickListener(this);
		titleCenterTv.setOnClickListener(this);
		titleLeftTv.setText(getString(R.string.group_voice_chat));
		openBtn = (Button) findViewById(R.id.open_btn);
		quietBtn = (CheckBox) findViewById(R.id.quiet_btn);
		handsFreeBtn = (CheckBox) findViewById(R.id.hands_free_btn);

		openBtn.setOnClickListener(this);
		quietBtn.setOnClickListener(this);
		handsFreeBtn.setOnClickListener(this);

		telephoneMainView = (RelativeLayout) findViewById(R.id.telephone_main_view_rl);
		
		loadingRl = (RelativeLayout)findViewById(R.id.loading_progress_rl);
		loadingMsgTv=(TextView)findViewById(R.id.loding_msg_tv);
		loadingMsgTv.setText("正在加入群聊中...");
		loadingRl.setVisibility(View.VISIBLE);
		
		
		// On the create path an empty configId shows a toast, broadcasts CALL_PHONE_END to the
		// receiver and returns. The meeting is then never started and the main view is never
		// resized. Apart from the log text, both branches start the meeting with the same
		// arguments.
		if (TYPE_CREATE == type) {
			if(TextUtils.isEmpty(configId)) {
				CommonUtility.showToast(this, "连接失败，请稍后再试");
				Intent intent = new Intent();
				intent.setAction("CALL_PHONE_END");
				sendBroadcast(intent);
				return;
			}
			MeetManager.getInstance().meetStartMeeting(null,
					MeetManager.MeetOverMode.MEET_OVER_ALL, "", configId,
					MeetManager.MeetAVMode.MEET_AV_AUDIO);
			BDebug.d("voice", "创建会议................");
		} else {
			MeetManager.getInstance().meetStartMeeting(null,
					MeetManager.MeetOverMode.MEET_OVER_ALL, "", configId,
					MeetManager.MeetAVMode.MEET_AV_AUDIO);
			BDebug.d("voice", "被邀请后也创建会议................");
		}

		int heightPixels = MobileDeviceUtil.getInstance(getApplicationContext())
				.getScreenHeight();
		int widthPixels = MobileDeviceUtil.getInstance(getApplicationContext())
				.getScreenWidth();

		ViewGroup.LayoutParams layoutParams = telephoneMainView.getLayoutParams();
		// Both cases size the view to 80% of the screen. For "0", height comes from the width
		// reading and width from the height reading. For example, a 720x1280 reading gives 576
		// tall by 1024 wide.
		if ("0".equals(screenType)) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			layoutParams.height = (int) (widthPixels * 0.8);
			layoutParams.width = (int) (heightPixels * 0.8);
			telephoneMainView.setLayoutParams(layoutParams);
		} else {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			layoutParams.height = (int) (heightPixels * 0.8);
			layoutParams.width = (int) (widthPixels * 0.8);
			telephoneMainView.setLayoutParams(layoutParams);
		}

	}

	public void registerCallReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// The receiver gets the internal button actions as well as outside call events, so all
		// call control passes through it.
		intentFilter.addAction("CALL_PHONE_ANSWER");
		intentFilter.addAction("CALL_PHONE_END");
		intentFilter.addAction("QUIET_BTN");
		intentFilter.addAction("HANDS_FREE_BTN");
		intentFilter.addAction("com.fenvelio.gamestrategy.notify.NotifyConstant.FIND_MEETING_IDS");
		registerReceiver(callReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			// Only sends the task to the back; the activity is not finished, so the call keeps
			// running.
			moveTaskToBack(true);
			break;
		case R.id.title_center_tv:
			if ("list".equals(intoGameType)) {
				Intent intent = new Intent(this, NewStrategyActivity.class);
				intent.putExtra("type", "-1");
				startActivity(intent);
			} else {
				moveTaskToBack(true);
			}
			break;
		// Ending the call goes out as a broadcast instead of a direct hang-up, so it takes the
		// same path as an outside end event.
		case R.id.open_btn:
			Intent intent = new Intent();
			intent.setAction("CALL_PHONE_END");
			sendBroadcast(intent);
			break;
		case R.id.quiet_btn:
			Intent quietIntent = new Intent();
			quietIntent.setAction("QUIET_BTN");
			// Sends the current isQuiet and isHandsFree values through the application context;
			// the receiver is registered on this activity.
			quietIntent.putExtra("isQuit", isQuiet);
			getApplicationContext().sendBroadcast(quietIntent);
			break;
		case R.id.hands_free_btn:
			Intent handfreeIntent = new Intent();
			handfreeIntent.setAction("HANDS_FREE_BTN");
			handfreeIntent.putExtra("isFree", isHandsFree);
			getApplicationContext().sendBroadcast(handfreeIntent);
		default:
			break;
		}
		// Runs after this switch so the base activity can also handle the click.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_voice_chat_view);
		// Both keys are registered before initMeeting starts the meeting.
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_MY_SELF", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CREATE_MEETING_FAIL", this);
		telephoneTool = TelephoneTool.getInstance();
		this.registerCallReceiver();
		isInCall = true;
		TelephoneCallActivity.activityVisible = true;
		showOngoingNotification(this);
		initMeeting();
	}

	@Override
	protected void onDestroy() {
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_MY_SELF", this);
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CREATE_MEETING_FAIL", this);
		// Undoes the registerCallReceiver call made in onCreate.
		unregisterReceiver(callReceiver);
		if (notificationManager != null) {
			// Cancels the notification posted with id 3 in showOngoingNotification.
			notificationManager.cancel(3);
		}
		if (memberAdapter != null) {
			memberAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the mode only when the new intent carries a non-empty value, so a relaunch from
		// the notification keeps the previous mode.
		if (!TextUtils.isEmpty(intent.getStringExtra("intoGameType"))) {
			intoGameType = intent.getStringExtra("intoGameType");
		}
		if (memberAdapter != null)
			memberAdapter.disableDeleteMode();
		super.onNewIntent(intent);
	}

	protected void setupMemberGrid() {
		// The members field must be filled before this runs; a lone member is never treated as
		// owner.
		if (members != null && members.size() == 1)
			isOwner = false;

		memberAdapter = new GroupVoiceMemberAdapter(null, this,
				members, isOwner, groupId, false, memberGridView);

		memberGridView.setAdapter(memberAdapter);

	}
	
	@Override
	public void notify(String key, Object value) {
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_MY_SELF".equals(key)) {
			// The value must be a Long. The session context is set before acceptCall; after that
			// the ringtone stops and the speaker is turned off.
			callSessionId = (Long) value;
			telephoneTool.setAVSessionContext(callSessionId,
					getApplicationContext());
			telephoneTool.acceptCall(callSessionId);
			telephoneTool.stopRingTone();
			telephoneTool.setSpeakerphoneOn(callSessionId, false);

			String id = PreferenceUtils.getInstance(this).getString(
					"userId", "");

			// Passes the user's own id as the member list with empty content. With an empty or
			// null members field this makes the user owner and only starts the query task.
			handleGroupNotice(id, "");

			BDebug.d("voice", "呼叫自己................");
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CREATE_MEETING_FAIL".equals(key)) {
			BDebug.d("voice", "创建会议失败................");
			// Hangs up and clears the static call state and groupId before finishing, so the flags
			// no longer show an active call.
			telephoneTool.hangUp(callSessionId);
			telephoneTool.setSpeakerphoneOn(callSessionId, false);
			telephoneTool.stopRingBackTone();
			isInCall = false;
			TelephoneCallActivity.activityVisible = false;
			groupId = "";
			finish();
		}
	}

	@Override
	protected void onResume() {
		inBackground = false;
		super.onResume();
	}
	@Override
	protected void onStop() {
		inBackground = true;
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back only moves the task to the background, and the ongoing notification brings the
		// screen back.
		moveTaskToBack(true);
	}
}
