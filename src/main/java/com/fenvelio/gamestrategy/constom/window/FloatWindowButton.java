/*
 * Floating button hosted in a WindowManager window: a tap expands it into a full-window menu, and
 * each menu entry opens one big window through the static window managers while closing the
 * others. Tapping outside the popups or toggling again collapses it back to button size. Dragging
 * moves the button and, on release, snaps it to the left or right edge, storing the position in
 * preferences under keys prefixed with the current package name. A long press records a voice clip
 * that is uploaded and saved as a chat message to the current speaker, and a side pop-out shows
 * call or conversation state for that speaker. NotifyCenter posts and broadcasts drive badge
 * refreshes, speaker changes, call timers and auto-play of incoming clips; setParams and setPkg
 * must run before touch or menu handling, since layoutParams and pkg are read throughout.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtAudioRecord;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.MessageCount;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.window.im.FloatGroupSendView;
import com.fenvelio.gamestrategy.constom.window.im.FloatOfficalGroupMessageView;
import com.fenvelio.gamestrategy.constom.window.im.FloatSendMessageView;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.OfficialGroupDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.data.SpeakerDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.OfficalGroupWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SelectGameAreaWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SetWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.ShowEmotionOrPicWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.fenvavia.call.TelephoneTool;

@SuppressLint({"UseValueOf", "SimpleDateFormat", "HandlerLeak"})
public class FloatWindowButton extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, INotify {

	// 按钮的宽度
	public static int buttonWidth;
	// 按钮的高度
	public static int buttonHeight;
	 // Static, so it is shared by every instance; setPkg sets it at its very end, once the speaker
	 // and official-group state have been resolved.
	 public static boolean initialized = false;
	// 系统状态栏的高度
	
	private static int statusBarHeight;
	
	
	/* 是否打开菜单 */
	boolean menuShown = false;
	// Recomputed by refreshNotifyState from the three badge checks; moveWindow reads it to decide
	// whether a badge refresh is needed before a drag.
	boolean hasNewMessage;

	//record
	boolean recordStopped = true;
	// Set by code outside this file during a recording; when true, stopRecording deletes the clip
	// instead of sending it.
	private boolean recordCancelled;
	// Base name of the current clip, taken from System.currentTimeMillis() when recording starts;
	// the file on disk gets a ".amr" suffix.
	String recordFileName;
	private TextView exitInterimTv;
	private TextView strategyTv;
	private TextView messageTv;
	private TextView gameCircleTv;
	private TextView friendsTv;

	/* 语音操作图标 */
	private ImageView speakIv;
	private RelativeLayout speakIvRl;
	private RelativeLayout messageTvRl;
	private RelativeLayout officalGroupTvRl;
	private ImageView officalGroupNewMessageIv;

	private RelativeLayout friendsTvRl;

	// Chooses the red edge icon in refreshNotifyState; moveWindow and a tap on the button clear
	// both flags.
	boolean leftHighlighted;
	boolean rightHighlighted;

	// Read from preferences in setPkg when already stored and passed to the official-group window
	// when its menu entry is opened.
	private String officalGroupId;

	private String officalGroupName;

	protected List<MessageCount> messageCounts;
	
	/**是否是第一次显示 */
	protected boolean firstShow;

	// Holds the larger screen dimension in landscape and the smaller one in portrait, so it is the
	// value compared with raw X when snapping to an edge.
	int screenLong;
	private int screenShort;
	// Top padding of the expanded menu; it stays 0 in landscape, so in that orientation
	// setFullscreen(false) recomputes it on every call.
	private int areaPadding;

	// Declared but never assigned or read in this class.
	PopupWindow popupWindow;

	@SuppressLint("CutPasteId")
	public FloatWindowButton(Context context) {
		// The call to super must come first; every listener registered below needs this view fully
		// built.
		super(context);
		// 全局注册小圆点监听
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_NEW_MESSAGE", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_FRIEND_REQ", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.FRIEND_LIST_CALL", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NEW_RECORD_ARRIVE", this);
		
		// context and windowManager are assigned before inflation because registerCallReceiver,
		// just below, registers through context.
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_button, this);

		telephoneTool = TelephoneTool.getInstance();
		// The broadcast receiver must be registered after context is set, since it registers
		// through that context.
		registerCallReceiver();

		// 获取浮动按钮视图
		floatButton = findViewById(R.id.float_button);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		newMessageIv = (ImageView) findViewById(R.id.new_message);
		newMessageTipIv = (ImageView) findViewById(R.id.new_message_iv);
		newAddIv = (ImageView) findViewById(R.id.new_add_iv);
		rightPopLayout = (LinearLayout) findViewById(R.id.float_right_pop_rl);
		// 右侧弹出布局的语音按钮图标
		rightPhoneIv = (ImageView) findViewById(R.id.right_phone_iv);
		rightCallEndIv = (ImageView) findViewById(R.id.right_call_end_iv);
		rightCallAnswerIv = (ImageView) findViewById(R.id.right_call_answer_iv);
		rightPhotoIv = (ImageView) findViewById(R.id.right_photo_iv);
		// 右侧弹出布局的语音时间
		rightTimeTv = (TextView) findViewById(R.id.right_time_tv);
		// 右侧弹出布局的语音警报
		rightWarnTv = (TextView) findViewById(R.id.right_warn_tv);
		// 左侧弹出布局的语音
		leftPopLayout = (LinearLayout) findViewById(R.id.float_left_pop_rl);
		// 左侧弹出布局的语音按钮图标
		leftPhoneIv = (ImageView) findViewById(R.id.left_phone_iv);
		leftCallEndIv = (ImageView) findViewById(R.id.left_call_end_iv);
		leftCallAnswerIv = (ImageView) findViewById(R.id.left_call_answer_iv);
		leftPhotoIv = (ImageView) findViewById(R.id.left_photo_iv);
		// 左侧弹出布局的语音时间
		leftTimeTv = (TextView) findViewById(R.id.left_time_tv);
		// 左侧弹出布局的语音警报
		leftWarnTv = (TextView) findViewById(R.id.left_warn_tv);

		rightPopLayout.setOnClickListener(this);
		leftPopLayout.setOnClickListener(this);
		rightCallEndIv.setOnClickListener(this);
		rightCallAnswerIv.setOnClickListener(this);
		leftCallEndIv.setOnClickListener(this);
		leftCallAnswerIv.setOnClickListener(this);
		
		// These are the XML layout sizes of the button, read before any measuring takes place.
		buttonWidth = floatButton.getLayoutParams().width;
		buttonHeight = floatButton.getLayoutParams().height;
		// wm takes the screen height and hm the width, but only their min and max are used, so the
		// swap does not matter.
		int wm = MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenHeight();
		int hm = MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenWidth();
		/* 判断屏幕横竖屏 */
    	if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
    		screenLong = Math.max(wm, hm);
    		screenShort = Math.min(wm, hm);
    	}else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
    		screenLong = Math.min(wm, hm);
    		screenShort = Math.max(wm, hm);
    	}
    	
		initMenuViews();
		
		// This is the same view as floatButton, cast to TextView so click, long-click and touch
		// listeners can be attached.
		TextView textView = (TextView) findViewById(R.id.float_button);
		
		textView.setOnClickListener(this);

		textView.setOnLongClickListener(this);

		textView.setOnTouchListener(this);
		
		// Bumps the sequence and sends a what-101 message after 5 s that carries the new value;
		// every later place that restarts this delay bumps messageSeq the same way.
		messageSeq += 1;
		Message msg = new Message();
		msg.obj = messageSeq;
		msg.what = 101;
		touching = false;
		handler.sendMessageDelayed(msg, 5000);
		
	}

	// Returns true and shows the tip icon as soon as one recent conversation of the stored user
	// has an unread count above 0; a null or empty list hides the icon and returns false.
	private boolean updateNewMessageIcon() {
		boolean result = true;
		ArrayList<RecentConversation> conversations = RecentConversationDao.getInstance(context).getConversations(PreferenceUtils.getStringValue("userId", ""));
		boolean hasUnread = false;
		if (conversations != null && conversations.size() > 0) {
			int size = conversations.size();
			for (int i = 0; i < size; i++) {
				int unread = conversations.get(i).getUnread();
				if (unread > 0) {
					hasUnread = true;
					break;
				}
			}
		}
		if (hasUnread) {
			newMessageTipIv.setVisibility(View.VISIBLE);
		} else {
			newMessageTipIv.setVisibility(View.INVISIBLE);
			result = false;
		}
		return result;
	}

	SimpleUser currentUser;
	SimpleUser pendingUser;
	// Starts a background lookup of the caller, used by setPkg when the friend is not found
	// locally; the task receives this button as well.
	private void fetchUserInfo(String userId) {
		BatchUserInfoTask task = new BatchUserInfoTask(this, context, null, false, userId);
		AsyncUtils.execute(task);
	}
	// Shows the pop-out on the side opposite the button: x == 0 means the button sits on the left
	// edge, so the right pop-out is used, otherwise the left one. Passing false, or having no
	// currentUser, hides both.
	void updateSpeakMenu(boolean show) {
		if (show && currentUser != null) {
			if (layoutParams.x == 0) {
				rightPopLayout.setVisibility(View.VISIBLE);
				rightPopLayout.setOnClickListener(this);
				rightWarnTv.setText("");
				leftPopLayout.setVisibility(View.GONE);
				// Inside an active call there are three cases: a group voice call shows only the
				// photo and an in-call label; a phone call with callPhoneTime still 0 shows
				// hang-up, photo and nickname, plus an answer button for an incoming call; and a
				// running call with a nonzero time shows only the phone icon.
				if (TelephoneCallActivity.activityVisible) {
					if (GroupVoiceChatActivity.isInCall) {//群组语音
						rightPhoneIv.setVisibility(View.GONE);
						rightCallEndIv.setVisibility(View.GONE);
						rightCallAnswerIv.setVisibility(View.GONE);
						rightPhotoIv.setVisibility(View.VISIBLE);
						if (currentUser != null) {
							ImageUtils.with(context).loadCirCleImage(currentUser.getPhoto(), rightPhotoIv, R.drawable.float_menu_speak_default_icon);
							rightTimeTv.setText("通话中...");
						}
					} else {//拨打电话
						if (GlobalApplication.callPhoneTime == 0) {
							rightCallEndIv.setVisibility(View.VISIBLE);
							rightPhoneIv.setVisibility(View.GONE);
							rightPhotoIv.setVisibility(View.VISIBLE);
							if (currentUser != null) {
								ImageUtils.with(context).loadCirCleImage(currentUser.getPhoto(), rightPhotoIv, R.drawable.float_menu_speak_default_icon);
								rightTimeTv.setText(currentUser.getNickname());
							}
							if (TelephoneCallActivity.incomingCall) {
								rightCallAnswerIv.setVisibility(View.VISIBLE);
							} else {
								rightCallAnswerIv.setVisibility(View.GONE);
							}
						} else {
							rightPhoneIv.setVisibility(View.VISIBLE);
							rightCallEndIv.setVisibility(View.GONE);
							rightCallAnswerIv.setVisibility(View.GONE);
							rightPhotoIv.setVisibility(View.GONE);
						}
					}
				} else {
					rightPhoneIv.setVisibility(View.GONE);
					rightCallEndIv.setVisibility(View.GONE);
					rightCallAnswerIv.setVisibility(View.GONE);
					rightPhotoIv.setVisibility(View.VISIBLE);
					if (currentUser != null) {
						ImageUtils.with(context).loadCirCleImage(currentUser.getPhoto(), rightPhotoIv, R.drawable.float_menu_speak_default_icon);
						rightTimeTv.setText("对话中...");
					}
				}
			} else {
				leftPopLayout.setVisibility(View.VISIBLE);
				leftPopLayout.setOnClickListener(this);
				leftWarnTv.setText("");
				rightPopLayout.setVisibility(View.GONE);
				if (TelephoneCallActivity.activityVisible) {
					if (GroupVoiceChatActivity.isInCall) {//群组语音
						leftPhoneIv.setVisibility(View.GONE);
						leftCallEndIv.setVisibility(View.GONE);
						leftCallAnswerIv.setVisibility(View.GONE);
						leftPhotoIv.setVisibility(View.VISIBLE);
						if (currentUser != null) {
							ImageUtils.with(context).loadCirCleImage(currentUser.getPhoto(), leftPhotoIv, R.drawable.float_menu_speak_default_icon);
							leftTimeTv.setText("群语音通话中...");
						}
					} else {
						if (GlobalApplication.callPhoneTime == 0) {
							leftCallEndIv.setVisibility(View.VISIBLE);
							leftPhoneIv.setVisibility(View.GONE);
							leftPhotoIv.setVisibility(View.VISIBLE);
							if (currentUser != null) {
								ImageUtils.with(context).loadCirCleImage(currentUser.getPhoto(), leftPhotoIv, R.drawable.float_menu_speak_default_icon);
								leftTimeTv.setText(currentUser.getNickname());
							}
							if (TelephoneCallActivity.incomingCall) {
								leftCallAnswerIv.setVisibility(View.VISIBLE);
							} else {
								leftCallAnswerIv.setVisibility(View.GONE);
							}
						} else {
							leftPhoneIv.setVisibility(View.VISIBLE);
							leftCallEndIv.setVisibility(View.GONE);
							leftCallAnswerIv.setVisibility(View.GONE);
							leftPhotoIv.setVisibility(View.GONE);
						}
					}
				} else {
					leftPhoneIv.setVisibility(View.GONE);
					leftCallEndIv.setVisibility(View.GONE);
					leftCallAnswerIv.setVisibility(View.GONE);
					leftPhotoIv.setVisibility(View.VISIBLE);
					if (currentUser != null) {
						ImageUtils.with(context).loadCirCleImage(currentUser.getPhoto(), leftPhotoIv, R.drawable.float_menu_speak_default_icon);
						leftTimeTv.setText("对话中...");
					}
				}
			}
		} else {
			rightPopLayout.setVisibility(View.GONE);
			leftPopLayout.setVisibility(View.GONE);
		}
	}

	// The window follows the finger only after it has moved more than 20 px on either axis, so
	// small jitter during a tap does not move it; the new origin is the raw point minus the touch
	// offset inside the button.
	private void moveWindow(boolean showWindow) {
		leftHighlighted = false;
		rightHighlighted = false;
		if (hasNewMessage) {
			refreshNotifyState();
		}
		// Exceptions from updateViewLayout, for instance if the view is not attached, are
		// swallowed so a drag cannot crash the overlay.
		try {
			if (Math.abs(currentRawX - downRawX) > 20 || Math.abs(currentRawY - downRawY) > 20) {
				layoutParams.x = (int) (currentRawX - touchOffsetX);
				layoutParams.y = (int) (currentRawY - touchOffsetY);

				windowManager.updateViewLayout(this, layoutParams);

				// Each move is saved under pkg + "xPosi" and pkg + "yPosi" so the position
				// survives per package.
				PreferenceUtils.setIntValue(pkg + "xPosi", layoutParams.x);
				PreferenceUtils.setIntValue(pkg + "yPosi", layoutParams.y);
				
				BDebug.d("show", "move+  " + pkg);
			}
		} catch (Exception e) {

		}
	}

	// y of the button before the menu expanded; collapsing restores it.
	private int savedY;
	String pkg;
	// true collapses to button size: the menu is hidden, savedY restored and the window sized by
	// buttonWidth and buttonHeight. false expands the window to MATCH_PARENT at y 0 with top
	// padding.
	private void setFullscreen(boolean fullscreen) {
		if (fullscreen) {
			menuLayout.setVisibility(GONE);
			menuShown = false;
			layoutParams.y = savedY;
			PreferenceUtils.setIntValue(pkg + "yPosi", layoutParams.y);
			layoutParams.width = buttonWidth;
			layoutParams.height = buttonHeight;
			setParams(layoutParams);
			windowManager.updateViewLayout(this, layoutParams);
			mainLayout.setPadding(0, 0, 0, 0);
		} else {
			if (areaPadding == 0) {
            	if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            		areaPadding = 0;
            	} else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            		// Example: in portrait with screenShort 1920, the padding is 288 px.
            		areaPadding = (int) (screenShort * 0.15);
            	}
			}
			layoutParams.y = 0;
			mainLayout.setPadding(0, areaPadding, 0, 0);
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			setParams(layoutParams);
			
			// Stores the padding plus the button height, and the padding alone, under
			// package-specific keys; floatButton.getHeight() is 0 until the button has been laid
			// out.
			PreferenceUtils.setIntValue(pkg + "bigFloat", areaPadding + floatButton.getHeight());
			PreferenceUtils.setIntValue(pkg + "bigFloatArea", areaPadding);
			windowManager.updateViewLayout(this, layoutParams);
		}

	}
	
	// Fetches the group of the ongoing group voice call in the background when GroupDao has no
	// local copy.
	private void getGroupInfo() {
		GroupInfoTask task = new GroupInfoTask(this, context, null, false, GroupVoiceChatActivity.groupId);
		AsyncUtils.execute(task);
	}
	
	/**
	 * 获取状态栏高度
	 * */
	private int  getStatusBarHeight() {
		// The value is cached in a static field; if the reflection lookup fails it stays 0, is
		// returned as 0 and is retried on the next call.
		if (statusBarHeight == 0) {
			try {
				// Reads the id of the framework status_bar_height dimension from the internal
				// R$dimen class through reflection, then resolves it to pixels.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	// record
	private FtAudioRecord audioRecord;

	// The time labels show "mm:ss" while recording and the nickname or a status text otherwise.
	TextView rightTimeTv;

	private ImageView rightPhotoIv;

	private TextView rightWarnTv;

	TextView leftTimeTv;

	private ImageView leftPhotoIv;

	private TextView leftWarnTv;

	ImageView rightPhoneIv;
	ImageView leftPhoneIv;
	// Created lazily for each recording; stopRecording cancels it and sets it to null because a
	// cancelled java.util.Timer cannot take new tasks.
	private Timer timer;

	// Starts recording into the app's external DIRECTORY_ALARMS folder, clears the cancelled and
	// stopped flags, and schedules FloatClockTask every second starting 1 s later.
	private void startRecording() {
		if (audioRecord == null) {
			audioRecord = new FtAudioRecord();
		}
		recordFileName = "" + System.currentTimeMillis();
		// getExternalFilesDir can return null when external storage is unavailable, and getPath
		// would then throw.
		audioRecord.startRecord(context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath(), recordFileName);
		recordCancelled = false;
		recordStopped = false;
		if (timer == null) {
			timer = new Timer();
		}
		if (timeFormat == null) {
			// Minute and second pattern for the running recording clock.
			timeFormat = new SimpleDateFormat("mm:ss");
		}
		FloatClockTask clockTask = new FloatClockTask(this);
		try {
			// Timer.schedule throws if the timer was already cancelled; the exception is printed
			// rather than rethrown.
			timer.schedule(clockTask, 1000, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *	停止录音
	 */
	final void stopRecording() {
		// Only the first call after startRecording does anything; the flag makes later calls
		// no-ops.
		if (!recordStopped) {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			if (audioRecord != null) {
				try {
					// Blocks the calling thread for 500 ms before stopping the recorder.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				audioRecord.stopRecord();
				// A cancelled clip is deleted from disk; otherwise a recorded interval of 0 or
				// less only shows a "too short" toast and nothing is sent.
				if (recordCancelled) {
					new File(context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName + ".amr").delete();
				} else {
					if (audioRecord.getInteval() <= 0) {
						CommonUtility.showToast(context, "录音时间太短");
					} else {
						sendVoiceMessage();
					}
				}
			}
			// Runs whatever the outcome and puts both pop-outs back into conversation display.
			recordStopped = true;
			rightPhoneIv.setVisibility(View.GONE);
			leftPhoneIv.setVisibility(View.GONE);
			rightTimeTv.setText("对话中...");
			leftTimeTv.setText("对话中...");
		}
	}

	SimpleDateFormat timeFormat;

	@SuppressWarnings("deprecation")
	private void sendVoiceMessage() {
		FtParam.FtBusType busType;
		String msgId = UUID.randomUUID().toString();
		String desc;
		// Float type "2" sends to a group with FT_BT_CLU, and the description carries the group's
		// name, photo, message id and id joined by "{w}", plus the sender's photo and nickname
		// after "{*}". Any other type uses FT_BT_12N with the sender's nickname, photo, message id
		// and a receiver action.
		if (currentUser != null && "2".equals(currentUser.getFloatChoseType())) {
			desc = currentUser.getNickname() + "{w}" + currentUser.getPhoto() + "{w}" + msgId + "{w}" + currentUser.getId() + "{*}" + PreferenceUtils.getStringValue("photoUrl", "")+"{*}"+PreferenceUtils.getStringValue("nickName", "");
			busType = FtParam.FtBusType.FT_BT_CLU;
		} else {
			desc = PreferenceUtils.getStringValue("nickName", "") + "{w}" + PreferenceUtils.getStringValue("photoUrl", "") + "{w}" + msgId + "{w}" + CheckBroadCastReceiver.sendChatMsgAction;
			busType = FtParam.FtBusType.FT_BT_12N;
		}
		// Duration is sent in whole seconds rounded up: an interval of 2300 ms gives ceil(2.3) =
		// 3, stored as the text "3".
		String sender = FtManager.getInstance().ftFileUpload(context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName + ".amr", FtParam.FtFileType.FT_FT_AUDIO, new String[] {currentUser.getId()}, busType, (new Double(Math.ceil(audioRecord.getInteval() / 1000.0)).longValue() + ""), desc);
		// A missing stored user id falls back to "0" for the local sender and owner fields.
		String userId = PreferenceUtils.getStringValue("userId", "");
		if (TextUtils.isEmpty(userId)) {
			userId = "0";
		}
		// The message id from the UUID ties the local row to the uploaded file's description, and
		// the local path points at the same .amr file.
		ChatMessageDao.getInstance(context).insertMessage(msgId, sender, userId, userId, currentUser.getId(), "", System.currentTimeMillis(), "2", "Y", context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName + ".amr", (new Double(Math.ceil(audioRecord.getInteval() / 1000.0)).longValue()) + "", "3", "", "4");
		RecentConversationDao.getInstance(context).saveConversation(msgId, userId, currentUser.getId(), currentUser.getNickname(), currentUser.getPhoto(), "[语音]", 0, System.currentTimeMillis(), 1, true, "3", "");
	}

	// Looks up the menu entries and makes this view their click listener; the game-circle entry is
	// hidden from the start.
	private void initMenuViews() {
		menuLayout = (LinearLayout) findViewById(R.id.float_menu_ll);
		speakIvRl = (RelativeLayout) findViewById(R.id.speak_iv_rl);
		speakIv = (ImageView) findViewById(R.id.speak_iv);
		messageTvRl = (RelativeLayout) findViewById(R.id.message_tv_rl);
		friendsTvRl = (RelativeLayout) findViewById(R.id.friends_tv_rl);
		friendsTv = (TextView) findViewById(R.id.friends_tv);
		officalGroupTvRl = (RelativeLayout) findViewById(R.id.official_group_tv_rl);
		officalGroupNewMessageIv = (ImageView) findViewById(R.id.official_group_new_message_iv);
		exitInterimTv = (TextView) findViewById(R.id.exit_interim_tv);
		strategyTv = (TextView) findViewById(R.id.strategy_tv);
		messageTv = (TextView) findViewById(R.id.message_tv);
		gameCircleTv = (TextView) findViewById(R.id.game_circle_tv);
		
		speakIvRl.setOnClickListener(this);
		
		friendsTvRl.setOnClickListener(this);
		exitInterimTv.setOnClickListener(this);
		strategyTv.setOnClickListener(this);
		messageTvRl.setOnClickListener(this);
		gameCircleTv.setOnClickListener(this);
		officalGroupTvRl.setOnClickListener(this);
		// The menu layout has its own listener, so taps on its gaps reach onClick and do nothing
		// instead of falling through to onTouchEvent.
		menuLayout.setOnClickListener(this);
		
		gameCircleTv.setVisibility(GONE);
	}

	// Requests the official group for the stored top id of this package in the background; "-1" is
	// the default when none is stored.
	private void loadTopGroup() {
		GroupChatListTask officialGroupTask = new GroupChatListTask(this, context, null, false, PreferenceUtils.getStringValue("top==" + pkg, "-1"));
		AsyncUtils.execute(officialGroupTask, new Void[0]);
	}

	// Loads the top friend or chat entry for this package in the background; setPkg calls it only
	// when a top id is stored.
	private void loadTopFriend() {
		FloatMessageTask chatListTask = new FloatMessageTask(this, context, null, false, PreferenceUtils.getStringValue("top==" + pkg, "-1"), pkg);
		AsyncUtils.execute(chatListTask, new Void[0]);
	}

	// Handles the delayed what-101 messages, what-100 call-time text and what-6 messages sent from
	// this class.
	Handler handler = new FloatButtonHandler(this);
	// Opens the speak window for currentUser, with float type "2" passed as mode 2 and anything
	// else as mode 1, then closes every other big window.
	private void showSpeakWindow() {
		menuLayout.setVisibility(VISIBLE);
		menuShown = true;
		savedY = layoutParams.y;
		// Default menu top is 20% of screenShort; once a window height has been stored it is
		// replaced: in landscape the menu is centred vertically, for example (1080 - 420) / 2 =
		// 330, and in portrait 15% of screenShort is used.
		layoutParams.y = (int)(screenShort * 0.2);
		if (PreferenceUtils.getIntValue(pkg + "windowHeight", 0) > 0) {
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				/* 横屏 */
				int tempHeight = screenShort > screenLong ? screenLong : screenShort;
				layoutParams.y = (tempHeight - PreferenceUtils.getIntValue(pkg + "windowHeight", 0)) / 2;
			} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				/* 竖屏 */ 
				layoutParams.y = layoutParams.y  = (int)(screenShort * 0.15);
			}
		}
		PreferenceUtils.setIntValue(pkg + "yPosi", layoutParams.y);
		windowManager.updateViewLayout(this, layoutParams);
		// saveWindowState ends with setFullscreen(false), which resets y to 0 and updates the
		// layout again, so the y chosen above is only kept in preferences.
		saveWindowState();
		if (currentUser != null && "2".equals(currentUser.getFloatChoseType())) {
			SpeakWindowManager.createBigWindow(getContext(), pkg, "", currentUser, 2, false);
		} else {
			SpeakWindowManager.createBigWindow(getContext(), pkg, "", currentUser, 1, false);
		}
		if (currentUser != null) {
			// Opening the speaker's window marks that conversation as read before the badges are
			// refreshed.
			RecentConversationDao.getInstance(context).updateUnread(PreferenceUtils.getStringValue("userId", ""), currentUser.getId(), true);
		}
		refreshNotifyState();
		CircleWindowManager.removeBigWindow(context, 2, false, false);
		GuideWindowManager.removeBigWindow(context, 6, false, false);
		MessageWindowManager.removeBigWindow(context, 4, false, false);
		SetWindowManager.removeBigWindow(context, 3, false, false);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, false);
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(false);
		// The message entry, not a speak entry, is the one left selected while the speak window is
		// open.
		messageTv.setSelected(true);
		gameCircleTv.setSelected(false);
		officalGroupTvRl.setSelected(false);
		updateSpeakMenu(false);
	}

	// Resolves the display label of the package in pkg for the guide window; if the package is not
	// installed the label stays empty.
	private void showStrategyWindow() {
		saveWindowState();
		String appName = "";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo = new ApplicationInfo();
		try {
			appInfo = pm.getApplicationInfo(pkg, 0);
			appName = pm.getApplicationLabel(appInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		GuideWindowManager.createBigWindow(getContext(), pkg, "", "", "", appName, null, 1, false);
		MessageWindowManager.removeBigWindow(context, 4, false, false);
		CircleWindowManager.removeBigWindow(context, 2, false, false);
		SetWindowManager.removeBigWindow(context, 3, false, false);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, false);
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(true);
		messageTv.setSelected(false);
		gameCircleTv.setSelected(false);
		officalGroupTvRl.setSelected(false);
		updateSpeakMenu(false);
	}

	// Opens the message window and closes the others; the toggle and group-rename paths also land
	// here.
	private void showMessageWindow() {
		saveWindowState();
		MessageWindowManager.createBigWindow(getContext(), pkg, null, "", "", 1, false);
		GuideWindowManager.removeBigWindow(context, 6, false, false);
		CircleWindowManager.removeBigWindow(context, 2, false, false);
		SetWindowManager.removeBigWindow(context, 3, false, false);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, false);
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(false);
		messageTv.setSelected(true);
		gameCircleTv.setSelected(false);
		officalGroupTvRl.setSelected(false);
		updateSpeakMenu(false);
	}
	
	// Unlike the other show methods it also refreshes the badges, since opening the group may
	// change its unread count.
	private void showOfficalGroupWindow() {
		saveWindowState();
		OfficalGroupWindowManager.createBigWindow(getContext(), pkg, officalGroupId, officalGroupName, "", 1, false);
		GuideWindowManager.removeBigWindow(context, 6, false, false);
		CircleWindowManager.removeBigWindow(context, 2, false, false);
		SetWindowManager.removeBigWindow(context, 3, false, false);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		MessageWindowManager.removeBigWindow(context, 4, false, false);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(false);
		messageTv.setSelected(false);
		officalGroupTvRl.setSelected(true);
		gameCircleTv.setSelected(false);
		updateSpeakMenu(false);
		refreshNotifyState();
	}
	
	// Shown by toggleMenu instead of the message window when the package has an official group but
	// no area has been chosen yet; no menu entry is marked selected.
	private void showSelectGameAreaWindow() {
		saveWindowState();
		SelectGameAreaWindowManager.createBigWindow(context, pkg, null, "", "", 1, false);
		MessageWindowManager.removeBigWindow(context, 4, false, false);
		GuideWindowManager.removeBigWindow(context, 6, false, false);
		CircleWindowManager.removeBigWindow(context, 2, false, false);
		SetWindowManager.removeBigWindow(context, 3, false, false);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, false);
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(false);
		messageTv.setSelected(false);
		gameCircleTv.setSelected(false);
		updateSpeakMenu(false);
	}

	private void showFriendsWindow() {
		saveWindowState();
		String desc = "";
		FriendsWindowManager.createBigWindow(getContext(), pkg, "", "", "", desc, 1, false);
		GuideWindowManager.removeBigWindow(context, 6, false, false);
		CircleWindowManager.removeBigWindow(context, 2, false, false);
		SetWindowManager.removeBigWindow(context, 3, false, false);
		MessageWindowManager.removeBigWindow(context, 4, false, false);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, false);
		speakIv.setSelected(false);
		friendsTv.setSelected(true);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(false);
		messageTv.setSelected(false);
		gameCircleTv.setSelected(false);
		officalGroupTvRl.setSelected(false);
		updateSpeakMenu(false);
	}

	private void showCircleWindow() {
		saveWindowState();
		CircleWindowManager.createBigWindow(getContext(), pkg, null, 1, false);
		GuideWindowManager.removeBigWindow(context, 6, false, false);
		MessageWindowManager.removeBigWindow(context, 4, false, false);
		SetWindowManager.removeBigWindow(context, 3, false, false);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, false);
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(false);
		messageTv.setSelected(false);
		gameCircleTv.setSelected(true);
		officalGroupTvRl.setSelected(false);
		updateSpeakMenu(false);
	}

	private void showSetWindow() {
		saveWindowState();
		SetWindowManager.createBigWindow(getContext(), pkg, 1, false, null);
		GuideWindowManager.removeBigWindow(context, 6, false, false);
		MessageWindowManager.removeBigWindow(context, 4, false, false);
		CircleWindowManager.removeBigWindow(context, 2, false, false);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, false);
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(true);
		strategyTv.setSelected(false);
		messageTv.setSelected(false);
		gameCircleTv.setSelected(false);
		officalGroupTvRl.setSelected(false);
		updateSpeakMenu(false);
	}

	// Stores which edge the button is on (x == 0 means left) together with the button width, and a
	// window height derived from that width: a 96 px wide button gives 96 / 96 * 84 * 5 = 420. It
	// then expands to the full window.
	private void saveWindowState() {
		if (layoutParams.x == 0) {
			PreferenceUtils.setIntValue(pkg + "xWindow", floatButton.getWidth());
			PreferenceUtils.setStringValue(pkg + "windowDirection", "left");
		} else {
			PreferenceUtils.setIntValue(pkg + "xWindow", floatButton.getWidth());
			PreferenceUtils.setStringValue(pkg + "windowDirection", "right");
		}
		PreferenceUtils.setIntValue(pkg + "windowHeight", (int) ((floatButton.getWidth() / 96.0) * 84  * 5));
		setFullscreen(false);
	}

	// Unread count for the official group is kept in preferences under user id + "offical" + the
	// group id looked up from this package's top id; a count above 0 shows the badge and returns
	// true.
	private boolean updateOfficalGroupIcon() {
		boolean result = false;
		String officalGroupNewMessageStorageKey = PreferenceUtils.getStringValue("userId", "") + "offical" + OfficialGroupDao.getInstance(context).findGroupId(PreferenceUtils.getStringValue("top==" + pkg, "-1"));
		int unreadCount = PreferenceUtils.getIntValue(officalGroupNewMessageStorageKey, 0);
		if (unreadCount > 0) {
			officalGroupNewMessageIv.setVisibility(View.VISIBLE);
			result = true;
		} else {
			hasNewMessage = false;
			officalGroupNewMessageIv.setVisibility(View.INVISIBLE);
		}
		return result;
	}
	
	// Friend-request count is stored per user under "unReadAddFriend" + user id; above 0 shows the
	// badge and returns true.
	private boolean updateAddFriendIcon() {
		boolean result = false;
		int unReadAddFriend = PreferenceUtils.getIntValue("unReadAddFriend" + PreferenceUtils.getStringValue("userId", ""), 0);
		if (unReadAddFriend > 0) {
			newAddIv.setVisibility(View.VISIBLE);
			result = true;
		} else {
			hasNewMessage = false;
			newAddIv.setVisibility(View.INVISIBLE);
		}
		return result;
	}
	
	private TelephoneTool telephoneTool;
	Context context;
	WindowManager windowManager;
	View floatButton;
	/* 父布局 */
	private RelativeLayout mainLayout;
	ImageView newMessageIv;
	private ImageView newMessageTipIv;
	private ImageView newAddIv;
	/* 右侧弹出布局 */
	LinearLayout rightPopLayout;
	
	private ImageView rightCallEndIv;
	private ImageView rightCallAnswerIv;
	/* 左侧弹出布局 */
	LinearLayout leftPopLayout;
	
	private ImageView leftCallEndIv;
	private ImageView leftCallAnswerIv;
	
	// Registers FloatActionReceiver for call end, back key and game-area chosen broadcasts;
	// context must already be set.
	public void registerCallReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("CALL_PHONE_END");
		filter.addAction("PRESS_KEY_BACK");
		filter.addAction("CHOOSED_GAME_AREA");
		context.registerReceiver(actionReceiver, filter);
	}

	private BroadcastReceiver actionReceiver = new FloatActionReceiver(this);

	/**
	 * 开始录音
	 */
	public void startVoiceRecord(View v) {
		rightPhoneIv.setVisibility(View.VISIBLE);
		rightTimeTv.setText("00:00");
		leftPhoneIv.setVisibility(View.VISIBLE);
		rightPhoneIv.setBackgroundResource(R.drawable.float_recording_selector);
		leftPhoneIv.setBackgroundResource(R.drawable.float_recording_selector);
		leftTimeTv.setText("00:00");
		AnimationDrawable rightAnimationDrawable = (AnimationDrawable) rightPhoneIv.getBackground();
		AnimationDrawable leftAnimationDrawable = (AnimationDrawable) leftPhoneIv.getBackground();
		// 开始播放动画
		rightAnimationDrawable.start();
		leftAnimationDrawable.start();
		startRecording();
	}
	
	/**
	 * 播放录音
	 * @param v
	 */
	public void playVoiceRecord(View v, String fileName) {
		rightPhoneIv.setVisibility(View.VISIBLE);
		leftPhoneIv.setVisibility(View.VISIBLE);
		rightTimeTv.setText("");
		leftTimeTv.setText("");
		rightPhoneIv.setBackgroundResource(R.drawable.float_playing_record_selector);
		leftPhoneIv.setBackgroundResource(R.drawable.float_playing_record_selector);
		AnimationDrawable rightAnimationDrawable = (AnimationDrawable) rightPhoneIv.getBackground();
		AnimationDrawable leftAnimationDrawable = (AnimationDrawable) leftPhoneIv.getBackground();
		// 开始播放动画
		rightAnimationDrawable.start();
		leftAnimationDrawable.start();
		FtManager.playMusic(fileName);
	}

	// During a visible call the pending speaker from setPkg is restored first, then the pop-out is
	// shown for that speaker and every menu entry is unselected.
	public void resetMenuSelection() {
		if (TelephoneCallActivity.activityVisible && pendingUser != null) {
			currentUser = pendingUser;
		}
		if (currentUser != null) {
			updateSpeakMenu(true);
		}
		speakIv.setSelected(false);
		friendsTv.setSelected(false);
		exitInterimTv.setSelected(false);
		strategyTv.setSelected(false);
		messageTv.setSelected(false);
		gameCircleTv.setSelected(false);
		officalGroupTvRl.setSelected(false);
	}
	
	// The last argument is true here for every manager, unlike the show methods, which pass false
	// for several of them.
	public void removeAllBigWindows() {
		GuideWindowManager.removeBigWindow(context, 6, false, true);
		MessageWindowManager.removeBigWindow(context, 4, false, true);
		CircleWindowManager.removeBigWindow(context, 2, false, true);
		SetWindowManager.removeBigWindow(context, 3, false, true);
		FriendsWindowManager.removeBigWindow(context, 4, false, true);
		SpeakWindowManager.removeBigWindow(context, 7, false, true);
		SelectGameAreaWindowManager.removeBigWindow(context, 1, false, true);
		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
		OfficalGroupWindowManager.removeBigWindow(context, 4, false, true);
		hideKeyboard();
	}
	
	// Uses this view's window token, so the keyboard is hidden only for input attached to this
	// window.
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
	
	LinearLayout menuLayout;
	
	// A shown menu is collapsed, unselected and has all its windows closed; a hidden menu is
	// expanded, with y saved for the later collapse.
	public void toggleMenu() {
		refreshNotifyState();
		if (menuLayout.isShown()) {
			setFullscreen(true);
			resetMenuSelection();
			removeAllBigWindows();
		} else {
			menuLayout.setVisibility(View.VISIBLE);
			menuShown = true;
			savedY = layoutParams.y;
			setFullscreen(false);
			boolean hasOfficalGroup = PreferenceUtils.getBooleanValue(pkg + "_offical_group", false);//判断当前游戏是否有官方群组
			boolean isChoosed = PreferenceUtils.getBooleanValue(pkg + "hasChoosed", false);//是否已经选过大区
			// With an official group but no chosen area, the area picker opens and the menu row is
			// squeezed to 1 px high; otherwise the message window opens and the menu gets its
			// natural height back.
			if (hasOfficalGroup && !isChoosed) {//如果有官方群，且没有选择大区，跳转到大区选择
				showSelectGameAreaWindow();
				RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams)menuLayout.getLayoutParams();
				mp.height = 1;
				menuLayout.setLayoutParams(mp);
			} else {//否则跳转到消息查看窗口
				showMessageWindow();
				RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams)menuLayout.getLayoutParams();
				mp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				menuLayout.setLayoutParams(mp);
			}
			// The speaker is saved under this package's top id so setPkg can restore it later
			// through querySpeaker.
			if (TelephoneCallActivity.activityVisible && currentUser != null) {
				// The speaker is saved only when a call activity is visible and currentUser is known.
				SpeakerDao.getInstance(context).saveSpeaker(PreferenceUtils.getStringValue("userId", ""), currentUser.getId(), currentUser.getNickname(), currentUser.getPhoto(), PreferenceUtils.getStringValue("top==" + pkg, "-1"), currentUser.getFloatChoseType());
			}
		}
	}

	// The three checks run into separate variables so every badge is updated; a short-circuiting
	// OR would skip the later ones. With any badge active, a highlighted edge shows a red edge
	// icon, otherwise the dot icon is shown.
	protected void refreshNotifyState() {
		boolean unread = updateNewMessageIcon();
		boolean unReadAddFriend = updateAddFriendIcon();
		boolean unReadOfficalGroup = updateOfficalGroupIcon();
		if (unread || unReadAddFriend || unReadOfficalGroup) {
			hasNewMessage = true;
			if (leftHighlighted) {
				floatButton.setBackgroundResource(R.drawable.float_icon_default_left_red);
			} else if (rightHighlighted) {
				floatButton.setBackgroundResource(R.drawable.float_icon_default_right_red);
			} else {
				newMessageIv.setVisibility(View.VISIBLE);
			}
		} else {
			hasNewMessage = false;
			newMessageIv.setVisibility(View.GONE);
		}
	}

	protected long messageSeq;
	// Mirrors the constructor's registrations so NotifyCenter no longer calls this instance.
	public void unregisterNotifies() {
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NEW_RECORD_ARRIVE", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_NEW_MESSAGE", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_FRIEND_REQ", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.FRIEND_LIST_CALL", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
	}

	// toggleMenu opens a window that marks another entry; the exit entry is marked selected
	// afterwards.
	public void toggleMenuAndSelectExit() {
		toggleMenu();
		exitInterimTv.setSelected(true);
	}
	
	// Does nothing when the menu is hidden; otherwise it collapses, closes the windows and
	// restarts the 5 s delayed message with a new sequence value.
	public void resetHideTimer() {
			if (menuLayout.isShown()) {
				setFullscreen(true);
				removeAllBigWindows();
				resetMenuSelection();
				messageSeq += 1;
				Message msg = new Message();
				msg.obj = messageSeq;
				msg.what = 101;
				touching = false;
				handler.sendMessageDelayed(msg, 5000);
			}
	}
	

	@Override
	public void notify(String type, Object data) {
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(type)) {
			refreshNotifyState();
        }  else if("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_NEW_MESSAGE".equals(type)) {
			refreshNotifyState();
        } else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ".equals(type)) {
			refreshNotifyState();
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_FRIEND_REQ".equals(type)) {
			refreshNotifyState();
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.FRIEND_LIST_CALL".equals(type)) {
			showSpeakWindow();
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(type)) {
			// Data is "name$id", split at the last '$': "Team$42" gives name "Team" and id "42".
			// An empty name for the current speaker's id clears the speaker and resets the speak
			// icon.
			String nameAndId = data.toString();
			String groupName = nameAndId.substring(0, nameAndId.lastIndexOf("$"));
			String groupId = nameAndId.substring(nameAndId.lastIndexOf("$") + 1);
			if (currentUser != null && groupId.equals(currentUser.getId())) {
				if (TextUtils.isEmpty(groupName)) {
					currentUser = null;
					showMessageWindow();
					ImageUtils.with(context).loadCirCleImage("", speakIv, R.drawable.personal_photo_default_icon);
				}
			}
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE".equals(type)) {
			// A SimpleUser becomes the new speaker, is saved for this package and opens the speak
			// window; null data opens the friends list instead.
			if (speakIv != null) {
				if (data != null) {
					currentUser = (SimpleUser) data;
					ImageUtils.with(context).loadCirCleImage(currentUser.getPhoto(), speakIv, R.drawable.personal_photo_default_icon);
					SpeakerDao.getInstance(context).saveSpeaker(PreferenceUtils.getStringValue("userId", ""), currentUser.getId(), currentUser.getNickname(), currentUser.getPhoto(), PreferenceUtils.getStringValue("top==" + pkg, "-1"), currentUser.getFloatChoseType());
					showSpeakWindow();
				} else {
					showFriendsWindow();
				}
			}
		}else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME".equals(type)) {
			// Elapsed call seconds are formatted here and passed to the handler as a what-100
			// message rather than written to views directly.
			Message msg = new Message();
			msg.what = 100;
			msg.obj = CommonUtility.formatterSecond((Integer)data);
			handler.sendMessage(msg);
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NEW_RECORD_ARRIVE".equals(type)) {
			if (data != null) {
				FtParam param = (FtParam) data;
				// Auto-play happens only when the menu is closed, the clip comes from the current
				// speaker and the "autoPlay" preference, true by default, is on.
				if (!menuShown && currentUser != null && currentUser.getId().equals(param.getSender())) {
					boolean reception = PreferenceUtils.getBooleanValue("autoPlay", true);
					if (reception) {
						new Handler().postDelayed(new FtInstallRunnable(this, param), 100);
						// fileAttr is read as whole seconds: "3" sends message 6 after 3000 ms; a
						// non-numeric value makes Integer.valueOf throw.
						handler.sendEmptyMessageDelayed(6, Integer.valueOf(param.getFileAttr()) * 1000);
						// The clip counts as heard, so the conversation is marked read and a
						// new-message notification is posted for the badges.
						RecentConversationDao.getInstance(context).updateUnread(PreferenceUtils.getStringValue("userId", ""), currentUser.getId(), false);
						NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", currentUser.getId());
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.float_button:
			// A tap on the button toggles the menu and clears both edge highlights.
			toggleMenu();
			leftHighlighted = false;
			rightHighlighted = false;
			break;
		case R.id.exit_interim_tv:
			showSetWindow();
			break;
		case R.id.strategy_tv:
			showStrategyWindow();
			break;
		case R.id.message_tv_rl:
			showMessageWindow();
			break;
		case R.id.official_group_tv_rl:
			showOfficalGroupWindow();
			break;
		case R.id.game_circle_tv:
			showCircleWindow();
			break;
		case R.id.float_left_pop_rl:
			showSpeakWindow();
			// setFullscreen(false) runs again after showSpeakWindow so the window stays at full
			// size.
			setFullscreen(false);
			break;
		case R.id.left_call_end_iv:
		case R.id.right_call_end_iv:
			// Hang-up acts on the static session id of the call activity and then hides the
			// pop-out by marking that activity not visible.
			telephoneTool.hangUp(TelephoneCallActivity.sessionId);
			telephoneTool.stopRingBackTone();
			telephoneTool.setSpeakerphoneOn(TelephoneCallActivity.sessionId, false);
			TelephoneCallActivity.activityVisible = false;
			updateSpeakMenu(false);
			break;
		case R.id.right_call_answer_iv:
		case R.id.left_call_answer_iv: {
				// Answering sets the session context before accepting, stops the ring tone, and
				// broadcasts CALL_PHONE_ANSWER for other components.
				telephoneTool.setAVSessionContext(TelephoneCallActivity.sessionId, context);
				telephoneTool.acceptCall(TelephoneCallActivity.sessionId);
				telephoneTool.stopRingTone();
				telephoneTool.setSpeakerphoneOn(TelephoneCallActivity.sessionId, false);
				
				Intent intent = new Intent();
				intent.setAction("CALL_PHONE_ANSWER");
				context.sendBroadcast(intent);
				TelephoneCallActivity.activityVisible = true;
			}
			break;
		case R.id.friends_tv_rl:
			showFriendsWindow();
			break;
		case R.id.float_right_pop_rl:
			showSpeakWindow();
			setFullscreen(false);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onLongClick(View v) {
		// Recording starts only with a known speaker, the menu closed and no call activity
		// visible; returning true consumes the press so no click follows it.
		if (currentUser != null && !menuLayout.isShown() && !TelephoneCallActivity.activityVisible) {
			startVoiceRecord(v);
		}
		return true;
	}

	
	// True while a finger is down; cleared on release and wherever the 5 s delay is restarted.
	protected boolean touching;
	
	private float currentRawX;
	private float currentRawY;
	private float downRawX;
	private float downRawY;
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	touching = true;
        	// The first touch after firstShow is set swaps the button background and reveals the
        	// speaker pop-out.
        	if (this.firstShow) {
        		this.firstShow = false;
        		floatButton.setBackgroundResource(R.drawable.begin);
        		updateSpeakMenu(true);
			}
        	
        	if (!menuShown) {
        		// Offsets are relative to the button, and raw Y has the status bar height
        		// subtracted so both points share the window's coordinate space.
        		touchOffsetX = event.getX();
        		touchOffsetY = event.getY();
        		downRawX = event.getRawX();
        		downRawY = event.getRawY() - getStatusBarHeight();
        	}
            break;
        case MotionEvent.ACTION_MOVE:
        	touching = true;
        	if (!menuShown) {
        		currentRawX = event.getRawX();
        		currentRawY = event.getRawY() - getStatusBarHeight();
				moveWindow(true);
			}
            break;
        case MotionEvent.ACTION_UP:
        	touching = false;
        	// Every release restarts the 5 s delayed message with a fresh sequence value and
        	// queues WindowSnapTask on a handler tied to this thread's looper.
        	messageSeq += 1;
			Message msg = new Message();
			msg.obj = messageSeq;
			msg.what = 101;
			handler.sendMessageDelayed(msg, 5000);
			
        	new Handler().post(new WindowSnapTask(this));
        	
        	if (!menuShown) {
        		// A release within 15 px of the down point on both axes counts as a tap: the
        		// current point is reset and no snap happens.
        		if (Math.abs(downRawY - currentRawY) < 15 && Math.abs(downRawX - currentRawX) < 15) {
					currentRawX = downRawX;
					currentRawY = downRawY;
					break;
        		}
        		// Snaps to the nearest edge: with screenLong 1080 and a 120 px button, a release
        		// at x 700 moves the window to x 960, and a release at x 400 moves it to 0.
        		if (currentRawX > screenLong / 2) {
        			layoutParams.x = screenLong - floatButton.getWidth();
				} else {
					layoutParams.x = 0;
				}
        		layoutParams.y = (int) currentRawY;
        		windowManager.updateViewLayout(FloatWindowButton.this, layoutParams);
        		PreferenceUtils.setIntValue(pkg + "xPosi", layoutParams.x);
        		PreferenceUtils.setIntValue(pkg + "yPosi", layoutParams.y);
			}
			break;
        }
 
        return false;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean handled = true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			BDebug.d("GuideWindowManager", "相应触摸");
			/*点击了全屏下除弹窗外的屏幕*/
			if (menuLayout.isShown()) {
				// When an emotion or picture popup is open, the first outside tap closes it and
				// clears the popup flags of the three send views; only a later tap collapses the
				// menu.
				if (ShowEmotionOrPicWindowManager.isShowView) {
					ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, false, true);
					/*标识符恢复初始值*/
					FloatSendMessageView.emotionWindowShown = false;
					FloatSendMessageView.picWindowShown = false;
					FloatGroupSendView.emotionShowing = false;
					FloatGroupSendView.picShowing = false;
					FloatOfficalGroupMessageView.emotionWindowShowing = false;
					FloatOfficalGroupMessageView.picWindowShowing = false;
					ShowEmotionOrPicWindowManager.isShowView = false;
				} else {
					setFullscreen(true);
					removeAllBigWindows();
					resetMenuSelection();
					messageSeq += 1;
					Message msg = new Message();
					msg.obj = messageSeq;
					msg.what = 101;
					touching = false;
					handler.sendMessageDelayed(msg, 5000);
				}
				break;
			}
			// 菜单未展开时交给父类处理
		default:
			// ACTION_UP also reaches this line when the menu is hidden, since its case has no
			// break on that path.
			handled = super.onTouchEvent(event);
			break;
		}
		
		return handled;
	}
	
	
	private float touchOffsetX;
	private float touchOffsetY;
	
	// Must be called before any touch or menu use; this view then keeps and mutates the same
	// LayoutParams object.
	public void setParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}
	
	WindowManager.LayoutParams layoutParams;
	// Sets the package that keys every stored position and preference, then rebuilds the menu and
	// speaker state for it. An empty argument keeps the previous pkg, though the argument itself
	// is still used in the official-group lookups below.
	public void setPkg(String pkg) {
		if (!TextUtils.isEmpty(pkg)) {
			this.pkg = pkg;
		}
		// With an official group, the stored id and name are used, or the group is fetched over
		// the network when no id is stored yet.
		if (PreferenceUtils.getBooleanValue(pkg + "_offical_group", false)) {//设置官方群跳转监听，判断是否有官方群组
			officalGroupTvRl.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(PreferenceUtils.getStringValue(pkg + "_officalId", ""))) {
				loadTopGroup();//如果没有保存到官方群组id，网络请求官方群组id
			} else {
				officalGroupId = PreferenceUtils.getStringValue(pkg + "_officalId", "");
				officalGroupName = PreferenceUtils.getStringValue(pkg + "_officalName", "");
			}
		} else {
			officalGroupTvRl.setVisibility(View.GONE);
		}
		// Switching packages while expanded collapses the menu and restarts the 5 s delayed
		// message.
		if (menuLayout.isShown()) {
			setFullscreen(true);
			resetMenuSelection();
			messageSeq += 1;
			Message msg = new Message();
			msg.obj = messageSeq;
			msg.what = 101;
			touching = false;
			handler.sendMessageDelayed(msg, 5000);
		}
		
		if (!"-1".equals(PreferenceUtils.getStringValue("top==" + pkg, "-1"))) {
			loadTopFriend();
		}
		
		GlobalApplication.idCountMap.put(1, 41);
		// During a call the speaker is built from the call: a group call turns the locally known
		// group into a SimpleUser of type "2", and a phone call uses the friend with that number.
		// When no local record exists, a background lookup is started.
		if (TelephoneCallActivity.activityVisible) {
			if (GroupVoiceChatActivity.isInCall) {//如果是群组语音
				if (GroupDao.getInstance().getGroup(GroupVoiceChatActivity.groupId) != null) {
					SimpleGroup group = GroupDao.getInstance().getGroup(GroupVoiceChatActivity.groupId);
					currentUser = new SimpleUser();
					currentUser.setId(group.getGroupId());
					currentUser.setPhoto(group.getGroupLogo());
					currentUser.setNickname(group.getGroupName());
					currentUser.setFloatChoseType("2");
					SpeakerDao.getInstance(context).saveSpeaker(PreferenceUtils.getStringValue("userId", ""), currentUser.getId(), currentUser.getNickname(), currentUser.getPhoto(), PreferenceUtils.getStringValue("top==" + pkg, "-1"), currentUser.getFloatChoseType());
					updateSpeakMenu(true);
					// pendingUser keeps the call speaker so resetMenuSelection can restore it
					// while the call activity is visible.
					pendingUser = currentUser;
				} else {
					getGroupInfo();
				}
			} else {//普通好友语音
				if (FriendDao.getInstance().getUser(TelephoneCallActivity.phoneNumber) != null) {
					currentUser = FriendDao.getInstance().getUser(TelephoneCallActivity.phoneNumber);
					updateSpeakMenu(true);
					pendingUser = currentUser;
				} else {
					fetchUserInfo(TelephoneCallActivity.phoneNumber);
				}
			}
			updateSpeakMenu(true);
		} else {
			// Outside a call, the speaker saved for this user and package is restored, and its
			// pop-out is shown only while the menu is collapsed.
			currentUser = SpeakerDao.getInstance(context).querySpeaker(PreferenceUtils.getStringValue("userId", ""), PreferenceUtils.getStringValue("top==" + pkg, "-1"));
			if (currentUser != null) {
				if (!menuLayout.isShown()) {
					updateSpeakMenu(true);
				}
			}
		}
		initialized = true;
    }
}
