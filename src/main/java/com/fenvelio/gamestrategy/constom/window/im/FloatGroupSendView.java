/*
 * Builds the chat window in a fixed order: views are bound, the group is read from GroupDao using
 * the passed user's id, stored history fills the list, then the call receiver is registered. Text
 * and voice sends share one path: FtManager sends with an extra string joining group name, logo, a
 * fresh UUID and group id by "{w}" and the sender's photo and nickname by "{*}". The same UUID
 * keys the ChatMessageDao and RecentConversationDao rows, and SendMessageUtil gets the returned
 * message id. Recording follows onTouch: press starts it through the popup, a move past 200 px
 * stops and marks it cancelled, and release posts StopRecordRunnable. The static panel flags are
 * shared by every instance.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtAudioRecord;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam.FtBusType;
import com.lorbenix.ft.FtParam.FtFileType;
import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.adapter.GroupMessageAdapter;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.SendMessageUtil;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.ShowEmotionOrPicWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.List;
import java.util.UUID;

/**
 * Floating group chat window with text, emotion/picture panels and hold-to-record voice messages.
 * It registers with NotifyCenter and a broadcast receiver when built. unregisterNotify drops only
 * NEW_MESSAGE, so the CHANGE_GROUP_NAME registration stays attached. The receiver is released
 * when the view is detached and registered again when it is attached.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class FloatGroupSendView extends BaseLinearLayout implements
		OnClickListener, OnTouchListener, INotify {
	Context context;
	private ListView messageListView;
	EditText messageEditText;
	private ImageView emotionIcon;
	RelativeLayout giftInfoLayout;
	private TextView giftDescText;
	private RelativeLayout selectSendLayout;
	private PopupWindow recordingPopup;
	private AnimationDrawable recordingAnim;
	private ImageView recordingIcon;
	private TextView recordingMsgText;
	TextView sendMsgBtn;
	TextView sendMsgText;
	private TextView selectSendText;
	private TextView voiceEditText;
	private RelativeLayout titleBarLayout;
	private TextView titleLeftText;
	private ImageView closeIcon;
	private ImageView subOptionIcon;
	private ImageView subOptionTwoIcon;
	private String windowTag;
	/**
	 * Backing list for the adapter; replaced by loadMessages when the DAO returns a list, and
	 * appended to by appendMessage.
	 */
	private List<ChatMessage> messages;
	private ChatMessageDao messageDao;
	private RecentConversationDao groupMessageDao;
	private String myUserId;
	private String myPhoto;
	private String myNickname;
	private String topValue;
	private GroupMessageAdapter messageAdapter;
	private SimpleUser user;
	private RelativeLayout emotionContainer;
	protected SimpleGroup group;
	/**
	 * Created on the first recording and reused after that.
	 */
	FtAudioRecord audioRecorder;
	/**
	 * Millisecond timestamp of the current recording; the file sits at the external ALARMS
	 * directory under this name plus ".amr".
	 */
	String recordFileName;
	/**
	 * Set when a move passes the cancel distance, cleared by each startRecord.
	 */
	boolean isCancelled;
	private float touchMoveY;
	private float touchDownY;
	/** 是否已显示"表情" */
	public static boolean emotionShowing = false;
	/** 是否已显示"图片" */
	public static boolean picShowing = false;

	public FloatGroupSendView(Context context, String windowTag,
		SimpleUser userr) {
		super(context);
		this.context = context;
		this.windowTag = windowTag;
		this.user = userr;
		LayoutInflater.from(context).inflate(
				R.layout.float_group_send_message_view, this);
		// Keyed by window tag, e.g. "top==7"; "-1" when unset.
		topValue = PreferenceUtils.getStringValue("top==" + windowTag, "-1");
		// These literal keys must match the strings compared in notify.
		NotifyCenter.getInstance().register(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",
				this);
		NotifyCenter.getInstance().register(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME",
				this);
		// initViews runs first because the list view must exist for setAdapter, and getGroupInfo
		// before loadMessages because the adapter arguments read group.
		initViews();
		getGroupInfo();
		loadMessages();
		registerCallReceiver();
	}

	/**
	 * Field initializers run after super() but before the rest of the constructor body, so this is
	 * already set when the constructor calls registerCallReceiver.
	 */
	private BroadcastReceiver callReceiver = new GroupSendReceiver(this);

	/**
	 * Suppresses the time label when the new message is under a minute after the last one:
	 * 1,000,000 then 1,030,000 ms differ by 30,000, so showtime becomes empty, while a gap of
	 * 70,000 keeps it. With an empty list the label is left unchanged.
	 */
	final void appendMessage(ChatMessage message) {
		if (messages.size() > 0) {
			ChatMessage previous = messages.get(messages.size() - 1);
			if (message.getTime() - previous.getTime() < 60000) {
				message.setShowtime("");
			}
		}
		messages.add(message);
		if (messageAdapter == null) {
			messageAdapter = new GroupMessageAdapter(messages,
					context, group.getGroupId(), myUserId, true, this,
					group.getGroupId(), group.getGroupName(),
					group.getGroupLogo());
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		titleBarLayout = (RelativeLayout) this.findViewById(R.id.home_title_bar);
		titleBarLayout.setVisibility(View.VISIBLE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(user.getNickname());
		closeIcon = (ImageView) findViewById(R.id.close_iv);
		closeIcon.setOnClickListener(this);
		messageListView = (ListView) findViewById(R.id.message_list_view);
		messageEditText = (EditText) findViewById(R.id.message_edit_text);
		messageEditText.setOnClickListener(this);
		messageEditText.setOnTouchListener(new GroupSendTouchListener(this));
		emotionContainer = (RelativeLayout) findViewById(R.id.float_emotion_container);
		emotionIcon = (ImageView) findViewById(R.id.chat_emotion_iv);
		emotionIcon.setOnClickListener(this);
		sendMsgBtn = (TextView) findViewById(R.id.send_msg_btn);
		sendMsgBtn.setOnClickListener(this);
		sendMsgText = (TextView) findViewById(R.id.send_msg_tv);
		sendMsgText.setOnClickListener(this);
		selectSendText = (TextView) findViewById(R.id.select_send_tv);
		selectSendLayout = (RelativeLayout) findViewById(R.id.select_send_rl);
		voiceEditText = (TextView) findViewById(R.id.voice_edit_text);// 录制语音按钮
		selectSendLayout.setOnClickListener(this);
		// onTouch of this class drives hold-to-record on this button.
		voiceEditText.setOnTouchListener(this);
		subOptionIcon = (ImageView) findViewById(R.id.sub_option_iv);
		subOptionIcon.setBackgroundResource(R.drawable.float_subtitle_call_normal);
		subOptionIcon.setVisibility(View.VISIBLE);
		subOptionIcon.setOnClickListener(this);
		subOptionTwoIcon = (ImageView) findViewById(R.id.sub_option_two_iv);
		subOptionTwoIcon
				.setBackgroundResource(R.drawable.float_group_person_info_icon);
		subOptionTwoIcon.setVisibility(View.VISIBLE);
		subOptionTwoIcon.setOnClickListener(this);
		giftInfoLayout = (RelativeLayout) findViewById(R.id.gift_info_ll);
		giftDescText = (TextView) findViewById(R.id.gift_desc);
		giftInfoLayout.setOnClickListener(this);
		messageEditText.addTextChangedListener(new GroupSendTextWatcher(this));
		messageListView
				.setOnTouchListener(new EmotionDismissTouchListener(this));
	}

	private void getGroupInfo() {
		// The passed user's id doubles as the group id; GroupDao may return null, which the send
		// and call paths check and answer with a toast.
		String groupId = user.getId();
		group = GroupDao.getInstance().getGroup(groupId);
		PreferenceUtils.setStringValue("mGroupID", groupId);// 设置群ID
	}

	private void loadMessages() {
		UserInfo loginUserInfo = PreferenceUtils.getUserValue();
		myUserId = loginUserInfo.getId();
		myPhoto = loginUserInfo.getPhoto();
		myNickname = loginUserInfo.getNickname();
		messageDao = ChatMessageDao.getInstance(context);
		groupMessageDao = RecentConversationDao.getInstance(context);
		// Loads history with the "5" argument; when the DAO returns null the previous list stays.
		List<ChatMessage> messageList = messageDao.getChatMessages(myUserId,
				user.getId(), "5");
		if (messageList != null) {
			messages = messageList;
		}
		// A new adapter is built on every call, including each NOTIFY_NEW_MESSAGE, and falls back
		// to the user's id, nickname and photo when no group was found.
		messageAdapter = new GroupMessageAdapter(messages,
				context, myPhoto, myUserId, true, this,
				group == null ? user.getId() : group.getGroupId(),
				group == null ? user.getNickname() : group.getGroupName(),
				group == null ? user.getPhoto() : group.getGroupLogo());
		messageListView.setAdapter(messageAdapter);
		// Scrolls to the newest entry; skipped for an empty list, where the index would be -1.
		if (messages.size() > 0) {
			messageListView.setSelection(messages.size() - 1);// 定位到最后一条
		}
	}

	final void hideEmotionOrPicWindow() {
		// Either flag means a panel window is open, and both panels are closed by the same
		// removeBigWindwow call.
		if (emotionShowing || picShowing) {
			ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true,
					false);
		}
	}

	/**
	 * 发送文字消息
	 */
	private void sendTextMessage() {
		String content = messageEditText.getText().toString();
		// Empty input does nothing; a missing group shows a toast and sends nothing.
		if (!TextUtils.isEmpty(content)) {
			if (group == null) {// 没有群组信息
				CommonUtility.showToast(context,
						context.getString(R.string.get_group_mumbers_fail));
			} else {
				// Though named voiceName, this UUID is the local key of the text message: it goes
				// into the extra string, both DAO rows and upDateMessageState.
				String voiceName = UUID.randomUUID().toString();
				// The extra string for group "Raid", logo "L", UUID "U", id "G", photo "P" and
				// nickname "N" is "Raid{w}L{w}U{w}G{*}P{*}N".
				String msgId = FtManager
						.getInstance()
						.ftTextSend(
								content,
								new String[] { group.getGroupId() },
								FtBusType.FT_BT_CLU,
								group.getGroupName()
										+ "{w}"
										+ group.getGroupLogo()
										+ "{w}"
										+ voiceName
										+ "{w}"
										+ group.getGroupId()
										+ "{*}"
										+ PreferenceUtils.getStringValue(
												"photoUrl", "") + "{*}"
										+ PreferenceUtils.getStringValue(
												"nickName", ""));
				// One timestamp serves the list entry, the stored row and the conversation entry
				// so they match.
				long time = System.currentTimeMillis();
				appendMessage(new ChatMessage(content, time, true, "1", "0",
						true, "", "3"));
				messageDao.insertMessage(voiceName, msgId, myUserId, myUserId,
						user.getId(), content, time, "1", "Y", "", "0", "3",
						"", "5");
				groupMessageDao.saveConversation(voiceName, myUserId,
						user.getId(), group.getGroupName(),
						group.getGroupLogo(), content, 0, time, 3, true, "3",
						"");
				// The input is cleared only after the message is queued and stored, then the list
				// scrolls to the new entry.
				messageEditText.setText("");
				messageListView.setSelection(messages.size() - 1);
				// Links the FtManager message id to the local UUID.
				SendMessageUtil.getInstance(context).upDateMessageState(
						myUserId, group.getGroupId(), msgId, voiceName);
			}
		}
	}

	private void startRecord() {
		if (audioRecorder == null) {
			audioRecorder = new FtAudioRecord();
		}
		recordFileName = System.currentTimeMillis() + "";
		// Recording goes to the app's external ALARMS directory under a millisecond name, which
		// sendVoiceMessage rebuilds with ".amr" appended.
		audioRecorder.startRecord(context.getExternalFilesDir(
				Environment.DIRECTORY_ALARMS).getPath(), recordFileName);
		isCancelled = false;

	}

	/**
	 * Reads recordFileName and audioRecorder, so a recording must have been started. Duration is
	 * getInteval() / 1000 rounded up: 2300 gives 2.3, then "3".
	 */
	final void sendVoiceMessage() {
		if (group == null) {// 没有群组信息
			CommonUtility.showToast(context,
					context.getString(R.string.get_group_mumbers_fail));
			return;
		}
		String voiceName = UUID.randomUUID().toString();
		String msgId = FtManager
				.getInstance()
				.ftFileUpload(
						context.getExternalFilesDir(
								Environment.DIRECTORY_ALARMS).getPath()
								+ "/" + recordFileName + ".amr",
						FtFileType.FT_FT_AUDIO,
						new String[] { group.getGroupId() },
						FtBusType.FT_BT_CLU,
						new Double(Math.ceil(audioRecorder.getInteval() / 1000d))
								.longValue()
								+ "",
						group.getGroupName()
								+ "{w}"
								+ group.getGroupLogo()
								+ "{w}"
								+ voiceName
								+ "{w}"
								+ group.getGroupId()
								+ "{*}"
								+ PreferenceUtils.getStringValue("photoUrl", "")
								+ "{*}"
								+ PreferenceUtils.getStringValue("nickName", ""));
		// Stored as type "2" with empty text, the .amr path and the duration string, addressed to
		// the group id.
		messageDao.insertMessage(
				voiceName,
				msgId,
				myUserId,
				myUserId,
				group.getGroupId(),
				"",
				System.currentTimeMillis(),
				"2",
				"Y",
				context.getExternalFilesDir(Environment.DIRECTORY_ALARMS)
						.getPath() + "/" + recordFileName + ".amr",
				new Double(Math.ceil(audioRecorder.getInteval() / 1000d))
						.longValue() + "", "3", "", "5");
		// The list shows "[语音]" as the text together with the same path and duration.
		appendMessage(new ChatMessage(
				"[语音]",
				System.currentTimeMillis(), true, "2", new Double(Math.ceil(audioRecorder
						.getInteval() / 1000d)).longValue()	
						+ "",
				true,
				context.getExternalFilesDir(Environment.DIRECTORY_ALARMS)
						.getPath() + "/" + recordFileName + ".amr", "3"));
		String sendUserId = PreferenceUtils.getUserValue().getId();
		// Falls back to "0" when the stored user id is empty.
		sendUserId = TextUtils.isEmpty(sendUserId) ? "0" : sendUserId;
		groupMessageDao
				.saveConversation(
						voiceName,
						sendUserId,
						group.getGroupId(),
						group.getGroupName(),
						group.getGroupLogo(),
						"[语音]",
						0, System.currentTimeMillis(), 3, true, "3",
						"");
		// Links the upload's message id to the local UUID, as in the text path.
		SendMessageUtil.getInstance(context).upDateMessageState(
				myUserId, group.getGroupId(), msgId, voiceName);	

	}

	public void registerCallReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CALL_PHONE_END");
		intentFilter.addAction("CALL_PHONE_TIME");
		intentFilter.addAction("NOTIFY_MSG_LIST");
		// Registered in the constructor and on attach; unregistered on detach.
		registerWhileAttached(callReceiver, intentFilter);

	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	/**
	 * 显示软键盘
	 */
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED asks for the keyboard even without an explicit user request; hideKeyboard
		// closes it again.
		imm.showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 语音录制--显示"上滑取消"弹出框
	 */
	public void showRecordingPopup() {
		// Built once; the icon's background must be an AnimationDrawable for the cast. Outside
		// touches do not dismiss it; ACTION_UP does.
		if (recordingPopup == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.sound_recording_pop, null);
			recordingMsgText = (TextView) view
					.findViewById(R.id.sound_recording_msg_tv);
			recordingIcon = (ImageView) view
					.findViewById(R.id.sound_recording_icon_iv);
			recordingAnim = (AnimationDrawable) recordingIcon.getBackground();
			recordingPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			recordingPopup.setBackgroundDrawable(new BitmapDrawable());
			recordingPopup.setFocusable(true);
			recordingPopup.setOutsideTouchable(false);// 点击窗口外面知否消失，true消失
		}
		recordingAnim.start();
		recordingMsgText.setText(context.getString(R.string.finger_sliding_to_cancle));
		recordingPopup.showAtLocation(this, Gravity.CENTER, 0, 0);// 设置在整个屏幕的中心
		// Showing the popup is what starts recording, so every press both animates and records.
		startRecord();
	}

	public void unregisterNotify() {
		NotifyCenter.getInstance().unregister(
				"com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE",
				this);
	}

	public void updateGiftVisibility() {
		// Visible only during a call whose group id equals this window's id; a null user hides it.
		if (GroupVoiceChatActivity.isInCall
				&& user != null
				&& user.getId().equals(
						GroupVoiceChatActivity.groupId)) {
			giftInfoLayout.setVisibility(View.VISIBLE);
		} else {
			giftInfoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void notify(String key, Object data) {
		// A new message reloads the whole list, calls updateUnread with true for this conversation
		// and posts CLEAR_NEW_MESSAGE with this id.
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE"
				.equals(key)) {
			loadMessages();
			RecentConversationDao.getInstance(context).updateUnread(
					PreferenceUtils.getStringValue("userId", ""),
					user.getId(), true);
			NotifyCenter.getInstance().post(
					"com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_NEW_MESSAGE",
					user.getId());
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME"
				.equals(key)) {
			// Data is "name$id" split at the last "$": "Squad$A$42" gives id "42" and name
			// "Squad$A". It must contain a "$", because with none substring(0, -1) throws.
			String result = data.toString();
			String id = result.substring(result.lastIndexOf("$") + 1);
			String name = result.substring(0, result.lastIndexOf("$"));
			// Only a change for this window applies; an empty name removes the window.
			if (id.equals(user.getId())) {
				if (!TextUtils.isEmpty(name)) {
					user.setNickname(name);
					titleLeftText.setText(name);
				} else {
					SpeakWindowManager.removeBigWindow(context, 2, true, false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Title text returns to the message window; close minimizes to the small window for this
		// tag. Both hide the keyboard and any panel first.
		case R.id.title_left_tv:
			hideKeyboard();
			SpeakWindowManager.removeBigWindow(context, 2, true, false);
			hideEmotionOrPicWindow();
			MessageWindowManager.createBigWindow(context, windowTag, null,
					"", "", 1, false);
			break;
		case R.id.close_iv:
			hideKeyboard();
			SpeakWindowManager.removeBigWindow(context, 2, false, true);
			hideEmotionOrPicWindow();
			GuideWindowManager.createSmallWindow(context, windowTag);
			break;
		case R.id.gift_info_ll:
			// Opens the call window only while a call is active; otherwise the tap does nothing.
			if(GroupVoiceChatActivity.isInCall){
				SpeakWindowManager.createBigWindow(getContext(), windowTag,
						"", user, 3, true);
			}
			break;
		case R.id.select_send_rl:
			hideEmotionOrPicWindow();
			// voiceEditText being shown means voice mode, so this switches to text input and back.
			if (voiceEditText.isShown()) {
				voiceEditText.setVisibility(View.INVISIBLE);
				messageEditText.setVisibility(View.VISIBLE);
				emotionContainer.setVisibility(View.VISIBLE);
				selectSendText
						.setBackgroundResource(R.drawable.float_select_send_voice_normal);

				// In text mode the send button shows only when the input holds text; otherwise
				// send_msg_tv, which opens the picture panel, takes its place.
				sendMsgBtn.setVisibility(View.VISIBLE);
				if (messageEditText.getText().toString().length() > 0) {
					sendMsgBtn.setVisibility(View.VISIBLE);
					sendMsgText.setVisibility(View.INVISIBLE);
				} else {
					sendMsgBtn.setVisibility(View.INVISIBLE);
					sendMsgText.setVisibility(View.VISIBLE);
				}
				showKeyboard();
			} else {
				voiceEditText.setVisibility(View.VISIBLE);
				messageEditText.setVisibility(View.INVISIBLE);
				emotionContainer.setVisibility(View.GONE);
				selectSendText
						.setBackgroundResource(R.drawable.float_select_send_message_noraml);
				sendMsgBtn.setVisibility(View.INVISIBLE);
				sendMsgText.setVisibility(View.VISIBLE);
				hideKeyboard();
			}
			break;
		case R.id.chat_emotion_iv:
			hideKeyboard();
			// The picture panel is closed first so only one panel is open; a second tap on the
			// emotion icon closes it.
			if (picShowing) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1,
						true, false);
				picShowing = false;
			}
			if (emotionShowing) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1,
						true, false);
				emotionShowing = false;
			} else {
				ShowEmotionOrPicWindowManager.createBigWindow(context,
						windowTag, 1, messageEditText, 0, 0, true, false);
				emotionShowing = true;
			}
			break;
		case R.id.send_msg_tv:
			hideKeyboard();
			// Mirror of the emotion case: an open emotion panel is closed, then the picture panel
			// toggles.
			if (emotionShowing) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1,
						true, false);
				emotionShowing = false;
			}
			if (picShowing) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1,
						true, false);
				picShowing = false;
			} else {
				ShowEmotionOrPicWindowManager.createBigWindow(context,
						windowTag, 1, messageEditText, 1, 1, true, false);
				picShowing = true;
			}
			break;
		case R.id.send_msg_btn:
			sendTextMessage();
			break;
		case R.id.sub_option_iv:
			hideKeyboard();
			hideEmotionOrPicWindow();
			// Without group data no call can start.
			if (group == null) {
				CommonUtility.showToast(context,
						context.getString(R.string.get_group_mumbers_fail));
				break;
			}
			// While the call screen is up, only the same group reopens its call window; any other
			// group gets a busy toast.
			if (TelephoneCallActivity.activityVisible) {
				if (group.getGroupId().equals(
						GroupVoiceChatActivity.groupId)) {
					SpeakWindowManager.createBigWindow(getContext(),
							windowTag, "", user, 3, true);
				}else{
					CommonUtility.showToast(context, "当前正在通话中");
				}
			} else {
				// The user object carries the conference number, config id and a zero exp into
				// addHideGroupVioce.
				user.setCity(group.getConfaccnum());
				user.setDeviceid(group.getConfigid());
				user.setExp(0);
				SpeakWindowManager.addHideGroupVioce(context, user);
				Intent intent = new Intent(context,
						GroupVoiceChatActivity.class);
				intent.putExtra("confaccnum", group.getConfaccnum());
				intent.putExtra("configId", group.getConfigid());
				intent.putExtra("groupId", group.getGroupId());
				intent.putExtra("intoGameType", "float");
				// Needed because startActivity from a non-Activity context requires a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Landscape adds screen "0"; portrait sends no screen extra.
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					intent.putExtra("screen", "0");
				}
				intent.putExtra(
						"type",
						GroupVoiceChatActivity.TYPE_CREATE);
				context.startActivity(intent);
			}
			break;
		case R.id.sub_option_two_iv:
			hideKeyboard();
			hideEmotionOrPicWindow();
			SpeakWindowManager.createBigWindow(getContext(), windowTag,
					"", user, 4, true);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// During a call the touch is refused and false returned, so no later events of this
		// gesture arrive and nothing is recorded.
		if (TelephoneCallActivity.activityVisible) {
			CommonUtility.showToast(context,"当前正在语音通话，请结束后重试");
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			voiceEditText
					.setBackgroundResource(R.drawable.send_voice_pressed);
			voiceEditText.setText(context.getString(R.string.release_to_end));// 处于录音状态
			// The press position is the reference for the cancel distance.
			touchDownY = event.getY();
			showRecordingPopup();
			break;
		case MotionEvent.ACTION_UP:
			voiceEditText.setBackgroundResource(R.drawable.send_voice_normal);
			voiceEditText.setText(context.getString(R.string.pressed_to_speak));
			if (recordingPopup != null) {
				recordingPopup.dismiss();
			}
			if (audioRecorder != null) {
				// A Handler made here uses the current thread's looper, so the stop runs after
				// this touch event has been handled.
				new Handler().post(new StopRecordRunnable(this));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchMoveY = event.getY();
			// Math.abs makes the 200 px threshold apply in either direction: from 500, a move to
			// 290 or 710 cancels, 350 does not.
			if (Math.abs(touchMoveY - touchDownY) > 200) {// 上滑超过200才生效
				voiceEditText.setText(context.getString(R.string.release_finger_cancle)); // 处于取消状态
				if (recordingMsgText != null) {
					recordingMsgText.setText(context.getString(R.string.release_finger_cancle));
				}
				if (recordingAnim != null) {
					recordingAnim.stop();
				}
				if (audioRecorder != null) {
					// Cancelling stops the recorder at once; the later ACTION_UP still posts
					// StopRecordRunnable, with isCancelled now true.
					audioRecorder.stopRecord();
				}
				isCancelled = true;
			}
			break;
		}
		// Returning true keeps MOVE and UP events coming for this gesture.
		return true;
	}

}
