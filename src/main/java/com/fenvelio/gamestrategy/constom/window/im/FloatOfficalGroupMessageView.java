/*
 * Shows one group's chat as a floating window. It inflates the layout and loads this user's stored
 * messages for the group into a list adapter. It sends text or recorded voice through FtManager,
 * writes each message to ChatMessageDao and appends it to the shared messages list. The
 * select_send_tv button swaps between typing and voice input; voice uses press, slide and release
 * on voiceEditText, with a popup shown while recording. Emotion and picture overlays are tracked
 * in two static flags that every instance shares. New-message notifications for the same group
 * reload the list and reset the unread count.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtAudioRecord;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.adapter.GroupMessageAdapter;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.SendMessageUtil;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.OfficalGroupWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.ShowEmotionOrPicWindowManager;

import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class FloatOfficalGroupMessageView extends BaseLinearLayout implements
        View.OnClickListener, View.OnTouchListener, INotify {

    Context context;
    /**
     * Set when the finger slides more than 200 pixels during a recording; startVoiceRecord resets
     * it to false for each new recording.
     */
    boolean recordCancelled;
    EditText messageEditText;
    TextView sendMsgButton;
    TextView sendMsgText;
    private TextView selectSendText;
    private TextView voiceEditText;
    private ListView messageListView;
    private RelativeLayout titleBar;
    private TextView titleLeftText;
    private ImageView closeIcon;
    private ImageView emotionIcon;
    private ImageView subOptionIcon;
    private GroupMessageAdapter messageAdapter;
    private RelativeLayout emotionContainer;
    private ImageView soundRecordingIcon;
    private AnimationDrawable soundRecordingAnimation;
    private PopupWindow recordingPopup;
    private String sessionId;
    private String groupId;
    private String groupName;
    private String selfId;
    /**
     * Read once from preferences under "top==" plus sessionId, with "-1" when no value is stored.
     */
    private String topValue;
    private String selfPhoto;
    private String selfNickname;
    private TextView soundRecordingMsg;
    /**
     * Y positions of the press and of the latest move on voiceEditText, compared in onTouch to
     * detect the cancel slide.
     */
    private float touchStartY;
    private float touchCurrentY;
    /**
     * Backing list shared with the adapter; replaced by each loadMessages call that finds stored
     * rows, and appended to by addMessage.
     */
    private List<ChatMessage> messages;
    /**
     * Registered with the context while this view is attached: from the constructor and again on
     * attach, and released on detach.
     */
    private BroadcastReceiver messageReceiver = new GroupMessageReceiver(this);
    private ChatMessageDao messageStore;

    /**
     * Order matters: the layout must be inflated before initViews looks up its children, and
     * initViews must run before loadMessages sets the adapter on messageListView. The unread count
     * for this group is zeroed under key userId + "offical" + groupId, so user "42" and group "7"
     * give "42offical7".
     */
    public FloatOfficalGroupMessageView(Context context, String sessionId, String groupId, String groupName) {
        super(context);
        this.context = context;
        this.sessionId = sessionId;
        this.groupId = groupId;
        this.groupName = groupName;
        LayoutInflater.from(context).inflate(R.layout.float_group_send_message_view,
                this);
        topValue = PreferenceUtils.getStringValue("top==" + sessionId, "-1");
        // Subscribes to both notify ids, though notify acts only on the new-message one.
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
        initViews();
        loadMessages();
        PreferenceUtils.setIntValue(
                PreferenceUtils.getStringValue("userId","")+"offical"+groupId,0);
        registerMessageReceiver();
    }

    /**
     * Appends one message to the shared list and asks the adapter to redraw; an adapter is created
     * here only if none exists yet.
     */
    final void addMessage(ChatMessage message) {
        if(messages.size() > 0) {
            ChatMessage lastMessage = messages.get(messages.size() - 1);
            // A gap under 60,000 ms hides the new message's time label: last at 10,000 and new at
            // 50,000 gives 40,000, so showtime is cleared, while a new one at 80,000 keeps it. An
            // empty list skips the check.
            if (message.getTime() - lastMessage.getTime() < 1 * 60 * 1000) {
                message.setShowtime("");
            }
        }
        messages.add(message);
        if(messageAdapter == null) {
            messageAdapter = new GroupMessageAdapter(messages, context, groupId
                    , selfId, true, this, groupId, groupName, "groupInfo.getGroupLogo()");
        }else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Listens for the "NOTIFY_MSG_LIST" action only.
     */
    private void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_MSG_LIST");
        registerWhileAttached(messageReceiver, filter);
    }

    /**
     * Binds every widget and listener. The title shows groupName with its compound drawables
     * cleared, and the edit text gets a click listener, a touch listener and a text watcher.
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
        titleBar.setVisibility(VISIBLE);
        titleLeftText = (TextView) findViewById(R.id.title_left_tv);
        titleLeftText.setCompoundDrawables(null, null, null, null);
        titleLeftText.setOnClickListener(this);
        titleLeftText.setText(groupName);
        closeIcon = (ImageView) findViewById(R.id.close_iv);
        closeIcon.setOnClickListener(this);

        messageListView = (ListView) findViewById(R.id.message_list_view);

        messageEditText = (EditText) findViewById(R.id.message_edit_text);
        messageEditText.setOnClickListener(this);
        messageEditText.setOnTouchListener(new GroupMessageTouchListener(this));

        emotionContainer = (RelativeLayout) findViewById(R.id.float_emotion_container);
        emotionIcon = (ImageView) findViewById(R.id.chat_emotion_iv);
        emotionIcon.setOnClickListener(this);

        sendMsgButton = (TextView) findViewById(R.id.send_msg_btn);
        sendMsgButton.setOnClickListener(this);
        sendMsgText = (TextView) findViewById(R.id.send_msg_tv);
        sendMsgText.setOnClickListener(this);
        selectSendText = (TextView) findViewById(R.id.select_send_tv);
        voiceEditText = (TextView) findViewById(R.id.voice_edit_text);
        selectSendText.setOnClickListener(this);
        // Raw touches on voiceEditText go to onTouch, which drives voice recording.
        voiceEditText.setOnTouchListener(this);

        subOptionIcon = (ImageView) findViewById(R.id.sub_option_two_iv);
        subOptionIcon.setBackgroundResource(R.drawable.float_group_person_info_icon);
        subOptionIcon.setVisibility(VISIBLE);
        subOptionIcon.setOnClickListener(this);

        messageEditText.addTextChangedListener(new GroupMessageTextWatcher(this));
    }

    /**
     * Reads the signed-in user from preferences, then loads stored messages for this user and
     * group with type "5". A null result keeps the previous list. A new adapter is set on every
     * call, and the list jumps to its last row when it is not empty.
     */
    private void loadMessages() {
        UserInfo userInfo = PreferenceUtils.getUserValue();
        selfId = userInfo.getId();
        selfPhoto = userInfo.getPhoto();
        selfNickname = userInfo.getNickname();
        messageStore = ChatMessageDao.getInstance(context);
        List<ChatMessage> messageList =
                messageStore.getChatMessages(selfId, groupId, "5");
        if(messageList != null) {
            messages = messageList;
        }
        messageAdapter = new GroupMessageAdapter(messages, context, selfPhoto
                , selfId, true, this, groupId, groupName, "groupInfo.getGroupLogo()");
        messageListView.setAdapter(messageAdapter);
        if(messages.size() > 0) {
            messageListView.setSelection(messages.size() - 1);
        }
    }
    
    /**
     * Static, so every instance reads and changes the same overlay state; onClick toggles both
     * flags.
     */
    public static boolean emotionWindowShowing = false;
    public static boolean picWindowShowing = false;
    /**
     * Removes the overlay only when one of the two flags says one is open.
     */
    final void hideEmotionWindows(){
    	if (emotionWindowShowing || picWindowShowing) {
    		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true,
					false);
		}
    }

    /**
     * Does nothing for empty input. Otherwise it sends the text first, because the id the send
     * returns is needed to store the row and update its state. It then appends the message
     * locally, stores it, clears the box, scrolls to the end and passes both ids to
     * SendMessageUtil.
     */
    private void sendTextMessage(){
        String content = messageEditText.getText().toString();
        if(!TextUtils.isEmpty(content)) {
        	String msgId = UUID.randomUUID().toString();
        	// The memo has the form name{w}logo{w}msgId{w}groupId{*}photoUrl{*}nickName, with
        	// photo URL and nickname read from preferences.
        	String memo = groupName + "{w}" + "groupInfo.getGroupLogo()" + "{w}" + msgId + "{w}" + groupId + "{*}" + 
        			PreferenceUtils.getStringValue("photoUrl", "") + "{*}" + PreferenceUtils.getStringValue("nickName", "");
        	String randomNo = FtManager.getInstance().ftTextSend(content, new String[]{groupId}, 
        			FtParam.FtBusType.FT_BT_CLU, memo);
        	long time = System.currentTimeMillis();
        	addMessage(new ChatMessage(content, time, true, "1", "0", true, "", "3"));
        	messageStore.insertMessage(msgId, randomNo, selfId, selfId, groupId, content, 
        			time, "1", "Y", "", "0", "3", "", "5");
            messageEditText.setText("");
            messageListView.setSelection(messages.size() - 1);
            SendMessageUtil.getInstance(context).upDateMessageState(selfId, groupId, randomNo, msgId);
        }
    }

    /**
     * Created on the first recording and reused for later ones.
     */
    FtAudioRecord audioRecorder;
    String recordFileName;
    /**
     * Each recording gets a fresh file name from the current time in milliseconds, stored under
     * the app's external alarms directory.
     */
    private void startVoiceRecord(){
        if(audioRecorder == null){
            audioRecorder = new FtAudioRecord();
        }
        recordFileName = System.currentTimeMillis() + "";
        audioRecorder.startRecord(context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).
                getPath(), recordFileName);
        // Reset here so that a cancel slide from an earlier press does not carry over.
        recordCancelled = false;
    }

    /**
     * Uploads the .amr file named by recordFileName, then stores the row and shows it in the list.
     * It relies on startVoiceRecord having set audioRecorder and recordFileName first.
     */
    final void sendVoiceMessage(){
    	String msgId = UUID.randomUUID().toString();
    	String memo = groupName + "{w}" + "groupInfo.getGroupLogo()" + "{w}" + msgId + "{w}" + groupId + "{*}" + 
    			PreferenceUtils.getStringValue("photoUrl", "") + "{*}" + PreferenceUtils.getStringValue("nickName", "");
        // The length is the recorder interval divided by 1000 and rounded up, so 2300 becomes "3"
        // and 3000 stays "3". The same value is computed again for the stored row and the list
        // entry.
        String randomNo = FtManager.getInstance().ftFileUpload(
                context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() +
        	"/" + recordFileName + ".amr", FtParam.FtFileType.FT_FT_AUDIO, new String[] {groupId},
        	FtParam.FtBusType.FT_BT_CLU, new Double(Math.ceil(audioRecorder.getInteval() / 1000.0)).longValue() + "", memo);
        messageStore.insertMessage(msgId, randomNo, 
        		selfId, selfId, groupId, "",
                System.currentTimeMillis(), "2", 
                "Y", context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() +
                "/" + recordFileName + ".amr", new Double(Math.ceil(audioRecorder.getInteval() / 1000.0)).longValue() + "",
                "3", "", "5");
        // The list entry uses fixed placeholder text with type "2", the rounded length and the
        // file path.
        addMessage(new ChatMessage("[语音]", System.currentTimeMillis(), true, "2",
                new Double(Math.ceil(audioRecorder.getInteval() / 1000.0)).longValue() + "", true,
                context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() +
                "/" + recordFileName + ".amr", "3"));
        SendMessageUtil.getInstance(context).upDateMessageState(selfId, groupId, randomNo, msgId);
    }
    
    /**
     * Hides the soft keyboard for the window that holds this view.
     */
    public void hideKeyboard() // 隐藏软键盘
    {
        InputMethodManager imm = (InputMethodManager) context
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Raises the keyboard for messageEditText with SHOW_FORCED.
     */
    public void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) context
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Builds the popup only once and then reuses it. Every call restarts the animation, resets the
     * hint, centers the popup over this view and starts a new recording.
     */
    public void showRecordingPopup(){
        View contentView;
        if(recordingPopup == null){
            contentView =  LayoutInflater.from(context).
                    inflate(R.layout.sound_recording_pop, null);
            soundRecordingMsg = (TextView)contentView.findViewById(R.id.sound_recording_msg_tv);
            soundRecordingIcon =
                    (ImageView)contentView.findViewById(R.id.sound_recording_icon_iv);
            // The icon's background in the layout must be an AnimationDrawable, or this cast
            // throws.
            soundRecordingAnimation = (AnimationDrawable)soundRecordingIcon.getBackground();
            recordingPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            recordingPopup.setBackgroundDrawable(new BitmapDrawable());
            recordingPopup.setFocusable(true);
            recordingPopup.setOutsideTouchable(false);
        }
        soundRecordingAnimation.start();
        soundRecordingMsg.setText(context.getString(R.string.finger_sliding_to_cancle));
        recordingPopup.showAtLocation(this,Gravity.CENTER,0 ,0);
        startVoiceRecord();
    }

    /**
     * Acts only on new-message notices whose object's text equals groupId. It reloads the list,
     * zeroes the unread counter under the same key the constructor uses, and posts
     * CLEAR_NEW_MESSAGE with groupId. Other ids, including the group-name change registered for,
     * have no effect here.
     */
    @Override
    public void notify(String notifyId, Object object) {
        if("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(notifyId)){
            if(groupId.equals(object.toString())){
                loadMessages();
                PreferenceUtils.setIntValue(
                        PreferenceUtils.getStringValue("userId","")+"offical"+groupId,0);
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_NEW_MESSAGE",groupId);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_send_tv:
            	hideEmotionWindows();
                // isShown is true while voice input is visible, so this branch switches back to
                // typing. The send button stays visible only when the box already holds text;
                // otherwise sendMsgText takes its place. The keyboard is then raised.
                if(voiceEditText.isShown()){
                    voiceEditText.setVisibility(INVISIBLE);
                    messageEditText.setVisibility(VISIBLE);
                    emotionContainer.setVisibility(VISIBLE);
                    selectSendText.setBackgroundResource(R.drawable.float_select_send_voice_normal);
                    sendMsgButton.setVisibility(VISIBLE);
                    if(messageEditText.getText().toString().length() > 0){
                        sendMsgButton.setVisibility(VISIBLE);
                        sendMsgText.setVisibility(INVISIBLE);
                    }else {
                        sendMsgButton.setVisibility(INVISIBLE);
                        sendMsgText.setVisibility(VISIBLE);
                    }
                    showKeyboard();
                }else {
                    voiceEditText.setVisibility(VISIBLE);
                    messageEditText.setVisibility(INVISIBLE);
                    emotionContainer.setVisibility(GONE);
                    selectSendText.setBackgroundResource(R.drawable.float_select_send_message_noraml);
                    sendMsgButton.setVisibility(INVISIBLE);
                    sendMsgText.setVisibility(VISIBLE);
                    hideKeyboard();
                }
                break;
            case R.id.chat_emotion_iv:
                hideKeyboard();
                // An open picture overlay is closed first so that only one overlay is up; the
                // emotion overlay is then toggled.
                if (picWindowShowing) {
        			ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1,
        					true, false);
        			picWindowShowing = false;
        		}
    			if (emotionWindowShowing) {
    				ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1,
    						true, false);
    				emotionWindowShowing = false;
    			} else {
    				// The 0,0 arguments here, against 1,1 in the send_msg_tv case, select which
    				// overlay is built.
    				ShowEmotionOrPicWindowManager.createBigWindow(context,
    						sessionId, 1, messageEditText,0,0, true, true);
    				emotionWindowShowing = true;
    			}
                break;
            case R.id.send_msg_btn:
                sendTextMessage();
                break;
            // Replaces this big window with the small guide window for the same session, closing
            // any overlay on the way.
            case R.id.close_iv:
                hideKeyboard();
                OfficalGroupWindowManager.removeBigWindow(context, 1,
						false, true);
				hideEmotionWindows();
				GuideWindowManager.createSmallWindow(context, sessionId);
                break;
            // Mirrors the emotion case: it closes an open emotion overlay, then toggles the
            // picture overlay.
            case R.id.send_msg_tv:
            	hideKeyboard();
            	if(emotionWindowShowing){
            		ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true, false);
                    emotionWindowShowing = false;
            	}
        		if (picWindowShowing) {
        			ShowEmotionOrPicWindowManager.removeBigWindwow(context, 1, true, false);
        			picWindowShowing = false;
        		} else {
        			ShowEmotionOrPicWindowManager.createBigWindow(context, sessionId, 1, messageEditText, 1, 1, true, true);
        			picWindowShowing = true;
        		}
                break;
            // Opens another group window of type 2 for this group after closing any overlay.
            case R.id.sub_option_two_iv:
            	hideEmotionWindows();
                OfficalGroupWindowManager.createBigWindow(getContext(), sessionId, groupId, "", "", 2, true);
                break;
        }
    }

    /**
     * During a call it shows a toast and returns false, so the press is not consumed and no MOVE
     * or UP for it arrives here. Otherwise it returns true, so the view keeps receiving the rest
     * of the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	if(TelephoneCallActivity.activityVisible){
			CommonUtility.showToast(context, "当前正在语音通话，请结束后重试");
			return false;
		}
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                voiceEditText.setBackgroundResource(R.drawable.send_voice_pressed);
                voiceEditText.setText(context.getString(R.string.release_to_end));
                touchStartY = event.getY();
                showRecordingPopup();
                break;
            case MotionEvent.ACTION_MOVE:
                touchCurrentY = event.getY();
                // A vertical move of more than 200 pixels in either direction cancels: a press at
                // y=500 moved to 280 gives 220, so recording stops and recordCancelled is set. It
                // stays set even if the finger moves back.
                if(Math.abs(touchCurrentY - touchStartY) > 200){
                    voiceEditText.setText(context.getString(R.string.release_finger_cancle));
                    if(soundRecordingMsg != null){
                        soundRecordingMsg.setText(context.getString(R.string.release_finger_cancle));
                    }
                    if(soundRecordingAnimation != null){
                        soundRecordingAnimation.stop();
                    }
                    if(audioRecorder != null){
                        audioRecorder.stopRecord();
                    }
                    recordCancelled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                voiceEditText.setBackgroundResource(R.drawable.send_voice_normal);
                voiceEditText.setText(context.getString(R.string.pressed_to_speak));
                if(recordingPopup != null){
                    recordingPopup.dismiss();
                }
                // The stop is posted to a Handler on this thread so that it runs after this touch
                // event finishes. It is skipped when no recorder has been created yet.
                if(audioRecorder != null){
                    Handler stopHandler = new Handler();
                    stopHandler.post(new GroupVoiceStopTask(this));
                }
                break;
        }
        return true;
    }
}
