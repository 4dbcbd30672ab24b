/*
 * Floating chat panel for one conversation: it shows stored messages with a target user, sends
 * text and recorded voice messages, and switches to other floating windows or to a call screen.
 * The constructor registers for new-message notifications, reads the session's top flag and
 * inflates the layout. When a target user is given, it also loads history through ChatMessageDao
 * into a list that MessageAdapter displays. Each send goes through FtManager first; the id it
 * returns is stored, together with a locally generated UUID, in ChatMessageDao and
 * RecentConversationDao. Voice recording follows touches on the voice field: pressing starts it, a
 * large vertical slide cancels it and releasing posts a stop task.
 */
package com.fenvelio.gamestrategy.constom.window.im;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.adapter.MessageAdapter;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.ShowEmotionOrPicWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FloatSendMessageView extends BaseLinearLayout implements View.OnClickListener,
		View.OnTouchListener, INotify {

	private ListView messageList;
	private ImageView infoButton;
	TextView sendButton;
	TextView sendImageView;
	private MessageAdapter messageAdapter;
	EditText messageEdit;
	private TextView voiceEdit;
	/**
	 * Backing list for messageAdapter; addMessage appends to it and loadMessages swaps in the list
	 * read from the database, so the adapter has to be rebuilt whenever this reference changes, as
	 * loadMessages does.
	 */
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private ChatMessageDao messageDao;
	private RecentConversationDao conversationDao;
	private String userId;
	private String userName;
	private String userPhoto;
	private String targetId;
	private String targetName;
	private String targetPhoto;
	private SimpleUser targetUser;
	/**
	 * Read from preferences under "top==" plus the session id, "-1" when unset, and passed
	 * unchanged to SpeakWindowManager.createBigWindow.
	 */
	private String topFlag;
	private PopupWindow recordingPopup;
	private TextView recordingMsgView;
	private ImageView recordingIcon;
	private AnimationDrawable recordingAnimation;
	private ImageView emotionButton;
	private RelativeLayout emotionContainer;
	private RelativeLayout noSpeakerLayout;
	private RelativeLayout hasSpeakerLayout;
	private RelativeLayout selectSendLayout;
	private TextView selectSendText;
	private Button selectItemNameButton;
	private String sessionId;
	/**
	 * Y of the ACTION_DOWN on the voice field; onTouch measures each ACTION_MOVE y (moveY) against
	 * it to decide cancellation.
	 */
	private float downY;
	private float moveY;

	private TextView titleLeftView;
	private ImageView closeButton;
	private ImageView callButton;
	RelativeLayout giftInfoLayout;
	TextView giftDesc;

	FtAudioRecord audioRecorder;
	/**
	 * Base name of the current recording, its start time in milliseconds; sendVoiceMessage
	 * rebuilds the full path by appending ".amr" in the app's external alarms directory.
	 */
	String recordFileName;
	/**
	 * Set when a slide cancels the recording and cleared by startVoiceRecord on each new press.
	 */
	boolean recordCanceled;
	/**
	 * Static, so shared by every instance; both describe the same ShowEmotionOrPicWindowManager
	 * window, opened either in emotion mode or in picture mode.
	 */
	public static boolean emotionWindowShown = false;
	public static boolean picWindowShown = false;
	Context context;

	Handler clockHandler = new SendMessageClockHandler(this);

	/**
	 * Receiver for the call-end, call-time and message-list actions set up in
	 * registerCallReceiver.
	 */
	private BroadcastReceiver sendMessageReceiver = new SendMessageReceiver(this);

	public FloatSendMessageView(Context context, String sessionId, SimpleUser simpleUser) {
		super(context);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
		this.context = context;
		this.sessionId = sessionId;

		topFlag = PreferenceUtils.getStringValue("top==" + sessionId, "-1");

		LayoutInflater.from(context).inflate(R.layout.float_chat_detail, this);
		initViews();

		if (simpleUser != null) {
			targetUser = simpleUser;
			targetId = simpleUser.getId();
			// Stores the current target id in preferences under "TargetUid", where it can be read
			// outside this view.
			PreferenceUtils.setStringValue("TargetUid",targetId);
			targetName = simpleUser.getNickname();
			targetPhoto = simpleUser.getPhoto();
			hasSpeakerLayout.setVisibility(View.VISIBLE);
			noSpeakerLayout.setVisibility(View.GONE);

			titleLeftView.setText(targetName);// 设置聊天对象名称
			callButton.setVisibility(View.VISIBLE);
			// History is loaded only when a target exists; in the empty case no adapter or DAO is
			// created.
			loadMessages();
		} else {
			hasSpeakerLayout.setVisibility(View.GONE);
			noSpeakerLayout.setVisibility(View.VISIBLE);
			titleLeftView.setText("当前无对话");

			callButton.setVisibility(View.GONE);
		}

		// userName, used in every send payload, is set only here, after loadMessages has already
		// read the id and photo itself.
		UserInfo user = PreferenceUtils.getUserValue();
		userId = user.getId();
		userPhoto = user.getPhoto();
		userName = user.getNickname();

		// Registered from the constructor, on the passed context rather than on the view; released
		// on detach and registered again on attach.
		registerCallReceiver();
	}

	/**
	 * Appends a message and refreshes the list, blanking its showtime when it comes less than a
	 * minute after the previous one, so close messages share one timestamp; e.g. last at 100000 ms
	 * and new at 130000 ms gives 30000 < 60000, so the new one shows no time. Only the last
	 * element is compared, so this assumes messages arrive in time order.
	 */
	final void addMessage(ChatMessage msg) {
		if (messages.size() > 0) {
			ChatMessage last = messages.get(messages.size() - 1);
			if (msg.getTime() - last.getTime() < 60 * 1000) {
				msg.setShowtime("");
			}
		}
		messages.add(msg);
		messageAdapter.notifyDataSetChanged();
	}

	private void initViews() {

		closeButton = (ImageView) findViewById(R.id.close_iv);
		closeButton.setOnClickListener(this);

		titleLeftView = (TextView) findViewById(R.id.title_left_tv);
		titleLeftView.setOnClickListener(this);

		messageEdit = (EditText) findViewById(R.id.message_edit_text);
		messageEdit.setOnClickListener(this);
		messageEdit.setOnTouchListener(new SendMessageTouchListener(this));

		emotionContainer = (RelativeLayout) findViewById(R.id.float_emotion_container);

		emotionButton = (ImageView) findViewById(R.id.chat_emotion_iv);
		emotionButton.setOnClickListener(this);

		sendButton = (TextView) findViewById(R.id.send_msg_btn);
		sendButton.setOnClickListener(this);
		sendImageView = (TextView) findViewById(R.id.send_msg_tv);
		sendImageView.setOnClickListener(this);

		messageList = (ListView) findViewById(R.id.message_list_view);
		hasSpeakerLayout = (RelativeLayout) findViewById(R.id.has_speaker_rl);
		noSpeakerLayout = (RelativeLayout) findViewById(R.id.no_speaker_rl);
		selectItemNameButton = (Button) findViewById(R.id.select_item_name_btn);
		selectItemNameButton.setOnClickListener(this);
		selectSendText = (TextView) findViewById(R.id.select_send_tv);
		selectSendLayout = (RelativeLayout) findViewById(R.id.select_send_rl);
		voiceEdit = (TextView) findViewById(R.id.voice_edit_text);

		selectSendLayout.setOnClickListener(this);
		voiceEdit.setOnTouchListener(this);

		callButton = (ImageView) findViewById(R.id.sub_option_iv);
		callButton.setBackgroundResource(R.drawable.float_subtitle_call_normal);
		callButton.setOnClickListener(this);
		infoButton = (ImageView) findViewById(R.id.sub_option_two_iv);
		infoButton.setBackgroundResource(R.drawable.float_single_person_info_icon);
		infoButton.setVisibility(View.VISIBLE);
		infoButton.setOnClickListener(this);

		giftInfoLayout = (RelativeLayout) findViewById(R.id.gift_info_ll);
		giftDesc = (TextView) findViewById(R.id.gift_desc);


		giftInfoLayout.setOnClickListener(this);

		messageEdit.addTextChangedListener(new SendMessageTextWatcher(this));
		messageList.setOnTouchListener(new EmotionPanelTouchListener(this));
	}

	/**
	 * Replaces the list with the stored conversation between userId and targetId, builds a new
	 * adapter over it and scrolls to the newest entry; when the DAO returns null the current list
	 * is kept. It also creates the DAO instances that both send methods use.
	 */
	private void loadMessages() {
		// Reads the user here because the constructor calls this before it fills userId and
		// userPhoto.
		UserInfo user = PreferenceUtils.getUserValue();
		userId = user.getId();
		userPhoto = user.getPhoto();

		messageDao = ChatMessageDao.getInstance(context);
		conversationDao = RecentConversationDao.getInstance(context);
		List<ChatMessage> result = messageDao.getChatMessages(userId, targetId, "4");
		if (result != null) {
			// Clearing empties the old list, which the previous adapter still points to, before
			// the field is redirected to the result.
			messages.clear();
			messages = result;
		}

		// A new adapter is needed because messages may now refer to a different list object.
		messageAdapter = new MessageAdapter(messages, context, userPhoto, targetPhoto, targetId,
				userId, true, this, targetName);
		messageList.setAdapter(messageAdapter);
		if (messages.size() > 0) {
			messageList.setSelection(messages.size() - 1);
		}
	}

	/**
	 * Dispatches by view id; most branches first hide the keyboard or the emotion and picture
	 * panel before opening another window.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:// 关闭
			hideKeyboard();
			// Closing removes the large speak window, opens the small guide window for the same
			// session and finishes the chat detail activity.
			SpeakWindowManager.removeBigWindow(context, 1, false, false);
			hideEmotionOrPicWindows();
			GuideWindowManager.createSmallWindow(context, sessionId);
			GlobalApplication.alarmHelper.finishActivity("com.fenvelio.gamestrategy.activity.ChatDetailListActivity");
			break;
		case R.id.title_left_tv:
			hideKeyboard();
			// Tapping the title opens the message window for the session instead of the small
			// window; the removeBigWindow call differs only in its third argument.
			SpeakWindowManager.removeBigWindow(context, 1, true, false);
			hideEmotionOrPicWindows();
			MessageWindowManager.createBigWindow(context, sessionId, null, "", "", 1, false);
			GlobalApplication.alarmHelper.finishActivity("com.fenvelio.gamestrategy.activity.ChatDetailListActivity");
			break;
		case R.id.gift_info_ll:
			// The gift area reacts only while the call activity is visible.
			if (TelephoneCallActivity.activityVisible) {
				SpeakWindowManager.createBigWindow(context, sessionId, topFlag, targetUser, 5, true);
			}

			break;
		case R.id.select_send_rl:
			hideEmotionOrPicWindows();
			// Toggles between voice and text input, using voiceEdit's visibility as the current
			// mode.
			if (voiceEdit.isShown()) {
				voiceEdit.setVisibility(View.INVISIBLE);
				messageEdit.setVisibility(View.VISIBLE);
				emotionContainer.setVisibility(View.VISIBLE);
				selectSendText.setBackgroundResource(R.drawable.float_select_send_voice_normal);
				sendButton.setVisibility(View.VISIBLE);
				// The send button shows only when the field already holds text; with an empty
				// field the picture toggle (sendImageView) shows instead.
				if (!(messageEdit.getText().toString().length() > 0)) {
					sendButton.setVisibility(View.INVISIBLE);
					sendImageView.setVisibility(View.VISIBLE);
				} else {
					sendButton.setVisibility(View.VISIBLE);
					sendImageView.setVisibility(View.INVISIBLE);
				}
				showKeyboard();
			} else {
				voiceEdit.setVisibility(View.VISIBLE);
				messageEdit.setVisibility(View.INVISIBLE);
				emotionContainer.setVisibility(View.GONE);
				selectSendText.setBackgroundResource(R.drawable.float_select_send_message_noraml);

				sendButton.setVisibility(View.INVISIBLE);
				sendImageView.setVisibility(View.VISIBLE);

				hideKeyboard();
			}
			break;
		case R.id.chat_emotion_iv:// 表情按钮
			hideKeyboard();
			// Both panels share one window, so an open picture panel is removed and its flag
			// cleared before the emotion state is toggled; the branch below then opens a fresh
			// emotion window.
			if (picWindowShown) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true, false);
				picWindowShown = false;
			}
			if (emotionWindowShown) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true, false);
				emotionWindowShown = false;
				BDebug.i("FloatSendMessageView", "表情窗口已关闭");
			} else {
				// The fifth argument picks the panel: 0 here for emotions, 1 in the picture
				// branch.
				ShowEmotionOrPicWindowManager.createBigWindow(context, sessionId, 1, messageEdit, 0, 0, true, false);
				emotionWindowShown = true;
				BDebug.i("FloatSendMessageView", "表情窗口已开启");
			}
			break;
		case R.id.send_msg_btn: // 发送消息
			sendTextMessage();
			break;
		case R.id.send_msg_tv:
			hideKeyboard();
			if (emotionWindowShown) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true, false);
				emotionWindowShown = false;
			}
			if (picWindowShown) {
				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true, false);
				picWindowShown = false;
				BDebug.i("FloatSendMessageView", "图片窗口已关闭");
			} else {
				ShowEmotionOrPicWindowManager.createBigWindow(context, sessionId, 1, messageEdit, 1, 0, true, false);
				picWindowShown = true;
				BDebug.i("FloatSendMessageView", "图片窗口已打开");
			}
			break;
		case R.id.select_item_name_btn:
			NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", (Object) null);
			hideEmotionOrPicWindows();
			break;
		case R.id.sub_option_iv:
			hideEmotionOrPicWindows();

			// While a call is showing, only a call with this same target reopens the speak window;
			// any other call gives a toast and no new call.
			if (TelephoneCallActivity.activityVisible) {
				if (targetId.equals(TelephoneCallActivity.phoneNumber)){
					SpeakWindowManager.createBigWindow(context, sessionId, topFlag, targetUser, 5, true);
				} else {
					CommonUtility.showToast(context, "当前正在通话中");
				}
				// Returns rather than breaks; nothing follows the switch, so the effect is the
				// same.
				return;
			} else {
				Intent intent = new Intent(context, TelephoneCallActivity.class);
				intent.putExtra("phoneNum", targetId);
				intent.putExtra("name", targetName);
				intent.putExtra("photo", targetPhoto);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Landscape is signalled with screen "0"; in portrait the extra is left out.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					intent.putExtra("screen", "0");
				}
				intent.putExtra("type", TelephoneCallActivity.TYPE_OUT);
				context.startActivity(intent);

				// Only the id is set on this SimpleUser before it goes to addHideSinglePhoneCall.
				SimpleUser item = new SimpleUser();
				item.setId(targetId);
				SpeakWindowManager.addHideSinglePhoneCall(context, item,
						-1L, 1);
			}

			break;
		case R.id.sub_option_two_iv:
			hideEmotionOrPicWindows();
			SpeakWindowManager.createBigWindow(context, sessionId, topFlag, targetUser,
					41, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the field's text to targetId through FtManager, then records it locally: appended to
	 * the list, stored with both the local UUID (mid) and the id returned by ftTextSend (xid), and
	 * saved as the latest conversation entry. The extra string joins name, photo, mid and the
	 * broadcast action with "{w}", as in name{w}photo{w}mid{w}action. Empty text does nothing.
	 */
	private void sendTextMessage() {

		String message = messageEdit.getText().toString();
		if (!TextUtils.isEmpty(message)) {
			String mid = UUID.randomUUID().toString();
			String xid = FtManager.getInstance().ftTextSend(message, new String[] { targetId },
					FtBusType.FT_BT_12N, userName + "{w}" + userPhoto + "{w}"
							+ mid + "{w}" + CheckBroadCastReceiver.sendChatMsgAction);
			// One timestamp is shared by the list item and the stored row so both sort the same
			// way.
			long time = System.currentTimeMillis();
			addMessage(new ChatMessage(message, time, true, "1",
					"0", true, "", "3"));
			messageDao.insertMessage(mid, xid , userId, userId, targetId, message, time, "1",
					"Y", "", "0", "3", "", "4");
			conversationDao.saveConversation(mid, userId, targetId, targetName, targetPhoto, message, 0,
					time, 1, true, "3", "");
			messageEdit.setText("");
			messageList.setSelection(messages.size()-1);
		}
	}

	/**
	 * The recorder is created once and reused; each recording gets a fresh file name from the
	 * current time in milliseconds, under the app-specific external alarms directory.
	 */
	private void startVoiceRecord() {
		if (audioRecorder == null) {
			audioRecorder = new FtAudioRecord();
		}
		recordFileName = System.currentTimeMillis() + "";
		audioRecorder.startRecord(context.getExternalFilesDir(
				Environment.DIRECTORY_ALARMS).getPath(), recordFileName);
		recordCanceled = false;
	}

	/**
	 * Uploads the finished recording and stores it like a text message, but with type "2", the
	 * file path and its length in whole seconds rounded up from getInteval milliseconds, e.g. 2300
	 * ms gives ceil(2.3) = 3, sent as "3". The path is rebuilt the same way for the upload, the
	 * row and the list item, so all three name the same .amr file. Each record reads the clock
	 * separately, so their times can differ slightly.
	 */
	final void sendVoiceMessage() {
		String mid = UUID.randomUUID().toString();
		String xid = FtManager.getInstance().ftFileUpload(context.getExternalFilesDir(
				Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName + ".amr",
				FtFileType.FT_FT_AUDIO, new String[] { targetId }, FtBusType.FT_BT_12N,
				new Double(Math.ceil((double) audioRecorder.getInteval() / 1000)).longValue()
				+ "", userName + "{w}" + userPhoto + "{w}" + mid
				+ "{w}" + CheckBroadCastReceiver.sendChatMsgAction);

		messageDao.insertMessage(mid, xid, userId, userId, targetId, "", System.currentTimeMillis(),
				"2", "Y", context.getExternalFilesDir(
				Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName + ".amr",
				new Double(Math.ceil((double) audioRecorder.getInteval() / 1000)).longValue() + "",
				"3", "", "4");

		addMessage(new ChatMessage("[语音]", System.currentTimeMillis(), true,
				"2", new Double(Math.ceil((double) audioRecorder.getInteval() / 1000))
				.longValue() + "", true, context.getExternalFilesDir(
				Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName + ".amr", "3"));

		UserInfo user = PreferenceUtils.getUserValue();
		// Falls back to "0" when the stored user id is empty, whereas the database row above uses
		// the userId field.
		String selfId = TextUtils.isEmpty(user.getId()) ? "0" : user.getId();
		conversationDao.saveConversation(mid, selfId, targetId, targetName, targetPhoto,
				"[语音]", 0, System.currentTimeMillis(), 1, true,
				"3", "");
	}

	/**
	 * One remove call closes whichever panel is open, since both share the window, and both flags
	 * reset; it does nothing when neither flag is set.
	 */
	final void hideEmotionOrPicWindows() {
		if (emotionWindowShown || picWindowShown) {
			ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true, false);
			emotionWindowShown = false;
			picWindowShown = false;
		}
	}

	/**
	 * Limits sendMessageReceiver to three actions and passes registration to the base class.
	 */
	public void registerCallReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CALL_PHONE_END");
		intentFilter.addAction("CALL_PHONE_TIME");
		intentFilter.addAction("NOTIFY_MSG_LIST");
		registerWhileAttached(sendMessageReceiver, intentFilter);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses this view's window token, so it has an effect only while the view is attached to a
		// window.
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard on messageEdit even though the user did not tap the
		// field.
		imm.showSoftInput(messageEdit, InputMethodManager.SHOW_FORCED);
	}


	/**
	 * Builds the recording popup on first use and reuses it afterwards; each call restarts the
	 * icon animation, resets the hint to the slide-to-cancel text, centres the popup over this
	 * view and starts a new recording. The icon's background must be an AnimationDrawable for the
	 * cast to succeed.
	 */
	public void showRecordingPopup() {
		if (recordingPopup == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.sound_recording_pop, null);
			recordingMsgView=(TextView) view.findViewById(R.id.sound_recording_msg_tv);
			recordingIcon = (ImageView) view.findViewById(R.id.sound_recording_icon_iv);
			recordingAnimation = (AnimationDrawable) recordingIcon.getBackground();
			recordingPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			recordingPopup.setBackgroundDrawable(new BitmapDrawable());
			recordingPopup.setFocusable(true);
			recordingPopup.setOutsideTouchable(false);
		}
		recordingAnimation.start();
		recordingMsgView.setText(context.getString(R.string.finger_sliding_to_cancle));
		recordingPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
		startVoiceRecord();
	}

	/**
	 * Counterpart of the registration in the constructor; nothing in this class calls it, so the
	 * owner has to call it when discarding the view.
	 */
	public void unregisterNotify() {
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
	}

	/**
	 * Shows the gift area only while the call activity is visible and its phone number matches
	 * targetId.
	 */
	public void updateGiftVisibility() {
		if (TelephoneCallActivity.activityVisible && targetId.equals(TelephoneCallActivity.phoneNumber)){
			giftInfoLayout.setVisibility(View.VISIBLE);
		} else {
			giftInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles presses on voiceEdit. During a visible call it shows a toast and returns false, so
	 * the rest of that gesture is not delivered here; otherwise it returns true to keep receiving
	 * the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (TelephoneCallActivity.activityVisible){
			CommonUtility.showToast(context,"当前正在语音通话，请结束后重试");
			return false;
		} else {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					voiceEdit.setBackgroundResource(R.drawable.send_voice_pressed);
					voiceEdit.setText(context.getString(R.string.release_to_end));
					downY = event.getY();
					// downY is saved before recording starts, so slide distance is measured from
					// the press point.
					showRecordingPopup();
					break;
				case MotionEvent.ACTION_UP:
					voiceEdit.setBackgroundResource(R.drawable.send_voice_normal);
					voiceEdit.setText(context.getString(R.string.pressed_to_speak));
					if (recordingPopup != null) {
						recordingPopup.dismiss();
					}
					if (audioRecorder != null) {
						// The stop runs as a task posted to this thread's looper, after the touch
						// event finishes; it is skipped if no recorder was ever made.
						Handler handler = new Handler();
						handler.post(new VoiceRecordStopTask(this));
					}
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = event.getY();
					// 手指滑动距离过大时取消录音
					if (Math.abs(moveY - downY) > 200.0F) {
						voiceEdit.setText(context.getString(R.string.release_finger_cancle));
						if (recordingMsgView != null) {
							recordingMsgView.setText(context.getString(R.string.release_finger_cancle));
						}
						if (this.recordingAnimation != null){
							recordingAnimation.stop();
						}
						if (this.audioRecorder != null) {
							this.audioRecorder.stopRecord();
						}
						recordCanceled = true;
					}
					break;
				default:
					break;
			}
		}
		return true;
	}

	/**
	 * On a new-message notification the whole conversation is reloaded from the database rather
	 * than appended. The unread state is then updated and CLEAR_NEW_MESSAGE is posted with
	 * targetId; other types are ignored.
	 */
	@Override
	public void notify(String type, Object data) {
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(type)) {
			loadMessages();
			RecentConversationDao.getInstance(context).updateUnread(userId,targetId,true);
			NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_NEW_MESSAGE", targetId);
		}
	}
}
