/*
 * Runs a group chat screen. It loads the group's stored messages into a list and lets the user
 * send text, emoji, gallery images and hold-to-record voice clips. It can also open a group voice
 * call or the group info screen. Each send goes through FtManager first to get a sending id, then
 * is shown through addMessage, stored by ChatMessageDao, summarised in RecentConversationDao, and
 * handed to SendMessageUtil together with a local UUID. onCreate reads the emoji asset names
 * before building views, because the emoji pager is built from them. NotifyCenter events and
 * onResume reload the message list.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtAudioRecord;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam.FtBusType;
import com.lorbenix.ft.FtParam.FtFileType;
import com.fenvelio.gamestrategy.adapter.ChatEmotionGridviewAdapter;
import com.fenvelio.gamestrategy.adapter.GroupMessageAdapter;
import com.fenvelio.gamestrategy.adapter.NormalPagerAdapter;
import com.fenvelio.gamestrategy.alarm.IAlarm;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.ChatContentListRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.SendMessageUtil;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GroupChatDetailListActivity extends BaseActivity implements OnPageChangeListener,
        OnTouchListener,IAlarm,INotify {
    /**
     * Id of the chat's group, read from the launching intent's "groupId" extra; used as the send
     * target, the message-query key and the match key for notifications and call state.
     */
    private String groupId;
    ListView messageListView;
    EditText messageEditText;
    Button sendMsgButton;
    TextView sendImageView;
    FtAudioRecord audioRecorder;
    private PopupWindow recordingPopup;
    GroupMessageAdapter messageAdapter;
    private final int chatType = 1;
    private ImageView emotionIcon;
    LinearLayout emotionContainer;
    private ViewPager facePager;
    private List<String> emotionNames;
    /**
     * Emoji grid size: 6 columns by 4 rows gives 24 cells per page, of which 23 hold emoji and the
     * last holds the delete icon.
     */
    private int emotionColumns = 6;
    private int emotionRows = 4;
    private List<View> emotionPages = new ArrayList<View>();
    private LinearLayout faceDotsContainer;
    /**
     * Timestamp-based base name of the current voice clip; sendVoiceMessage rebuilds the full path
     * by appending ".amr" under the same directory.
     */
    String recordFileName;
    /**
     * Set true when the finger slides far enough to cancel; reset to false each time a recording
     * starts.
     */
    boolean recordCancelled;
    private float touchStartY, touchCurrentY;
    private RelativeLayout selectSendLayout;
    private TextView selectSendView;
    private TextView voiceEditView;
    private ImageView recordingIconView;
    private TextView recordingMsgView;
    private AnimationDrawable recordingAnimation;
    private ImageView subOptionIcon;
    private ImageView subOptionTwoIcon;
    /**
     * Path of the compressed image that sendImageFile writes and sendImageMessage then uploads, so
     * it must be set before that call.
     */
    private String imagePath;
    private String pendingImagePath;
    private String groupName;
    private com.fenvelio.gamestrategy.data.ChatMessageDao chatMessageDao;
    private com.fenvelio.gamestrategy.data.RecentConversationDao groupSessionDao;
    List<ChatMessage> messageList = new ArrayList<ChatMessage>();
    protected SimpleGroup groupInfo;
    private String userId,userNickname;
    private String userPhoto;
    private RelativeLayout emotionLayout;
    private RelativeLayout titleBarLayout;
    private RelativeLayout callStatusLayout;
    private TextView callTimeView;
    private TextView titleLeftView;

    private ChatContentListRequestTask contentListTask;
    /**
     * Messages posted with what 200, as the emoji toggle does, are processed on the main thread
     * after their delay.
     */
    Handler uiHandler = new com.fenvelio.gamestrategy.activity.GroupChatHandler(GroupChatDetailListActivity.this);

    /**
     * Holds the activity only through a WeakReference, so a delayed message does not keep a
     * finished activity alive; once it is collected, messages are dropped.
     */
    private static class GroupChatHandler extends Handler {
        WeakReference<GroupChatDetailListActivity> mActivity;

        GroupChatHandler(GroupChatDetailListActivity activity) {
            this.mActivity = new WeakReference<GroupChatDetailListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupChatDetailListActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 200:
                    // Scrolls the list to its last message; used after the emoji panel changes the
                    // layout height.
                    activity.messageListView.setSelection(activity.messageList.size() - 1);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds one emoji page. Page index i takes names from i*23 up to (i+1)*23, clamped to the
     * list size, then appends the delete icon. For example, with 50 names, page 2 takes
     * subList(46, 50), which is 4 emoji plus delete. The adapter gets the edit text so taps can
     * insert into it.
     */
    private View createEmotionPage(int index) {
        GridView emotionGridView = (GridView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.chat_emotion_view, null).findViewById(R.id.chat_emotion_gridview);
        List<String> list = new ArrayList<String>();
        list.addAll(emotionNames.subList(index * (emotionColumns * emotionRows - 1),
                (emotionColumns * emotionRows - 1) * (index + 1) > emotionNames.size() ? emotionNames
                        .size() : (emotionColumns * emotionRows - 1) * (index + 1)));
        list.add("emotion_del_normal.png");
        ChatEmotionGridviewAdapter emotionGridviewAdapter = new ChatEmotionGridviewAdapter(this, list,
                messageEditText);
        emotionGridView.setAdapter(emotionGridviewAdapter);
        emotionGridView.setNumColumns(emotionColumns);
        return emotionGridView;
    }

    /**
     * Appends a message and refreshes the list. If it comes less than 60 s after the previous one,
     * its time label is blanked. For example, a message at 45 000 ms after the last gives a 45 000
     * < 60 000 result, so no time is shown. The adapter is created only if none exists yet.
     */
    private void addMessage(ChatMessage msg) {
        if (messageList.size() > 0) {
            ChatMessage lastMsg = messageList.get(messageList.size() - 1);
            if ((msg.getTime() - lastMsg.getTime()) < 60 * 1000) {
                msg.setShowtime("");
            }
        }
        messageList.add(msg);
        if (messageAdapter == null) {
            messageAdapter = new GroupMessageAdapter(messageList, this, groupInfo.getGroupId(), userId,false,getWindow().getDecorView(),
                    groupId,groupInfo.getGroupName(),groupInfo.getGroupLogo());
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Downscales the picked image, re-encodes it as JPEG at quality 100 and names the file by the
     * MD5 of those bytes. The same picture therefore always maps to the same file under the app's
     * "image" folder.
     */
    private void sendImageFile(String imgPath) {
        Bitmap bitmap = ImageUtils.getSmallBitmap(imgPath);

        // 将bitmap转换成二进制流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] imgData = out.toByteArray();
        // 计算唯一的md5，文件名就用这个
        String md5 = FileUtil.getMD5(imgData);
        File targetFile = new File(CommonUtility.getAppDownPath(this) + "image", md5);

        // 写入图片文件
        imagePath = targetFile.getAbsolutePath();
        FileUtil.writeBytesToFile(targetFile, imgData);

        // 删除原来的
        if (!TextUtils.isEmpty(pendingImagePath)) {
            File file = new File(pendingImagePath);
            if (file.exists()) {
                file.delete();
            }

            pendingImagePath = null;
        }

        //发送图片
        sendImageMessage();
    }

    /**
     * The dot's view id is set to its page index, so dot i corresponds to page i.
     */
    private View createEmotionDot(int index) {
        ImageView emotionDotView = (ImageView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.chat_emotion_dot_view, null).findViewById(R.id.emotion_dot);
        emotionDotView.setId(index);
        return emotionDotView;
    }

    /**
     * Lists the emoji PNGs under assets face/png and removes the delete icon, which
     * createEmotionPage adds back at the end of every page. An asset error is only logged, leaving
     * whatever names were read so far.
     */
    private void loadEmotionNames() {
        try {
            emotionNames = new ArrayList<String>();
            for (String name : getAssets().list("face/png")) {
                emotionNames.add(name);
            }
            emotionNames.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the group taken from the intent with the stored copy. If GroupDao no longer has it,
     * the user is told they have left the group and the screen closes.
     */
    private void loadGroupInfo() {
        groupInfo = GroupDao.getInstance().getGroup(groupId);

        if (groupInfo == null) {
            CommonUtility.showToast(this, "你已退出该群");
            finish();
        }
    }

    /**
     * Reads the group, id and name from the intent, wires every click and touch listener to this
     * activity, and builds the emoji pager. emotionNames must already be loaded before this runs.
     */
    private void initViews() {
        groupInfo= (SimpleGroup) getIntent().getSerializableExtra("groupInfo");
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        titleLeftView= (TextView) findViewById(R.id.title_left_tv);
        titleLeftView.setOnClickListener(this);
        titleLeftView.setText(groupName);
        titleBarLayout = (RelativeLayout) findViewById(R.id.home_title_bar);
        titleBarLayout.setVisibility(View.VISIBLE);
        messageListView = (ListView) findViewById(R.id.message_list_view);
        messageEditText = (EditText) findViewById(R.id.message_edit_text);
        // The watcher and touch listener receive this activity; their behaviour lives in their own
        // classes.
        messageEditText.addTextChangedListener(new InputTextWatcher(this));
        PanelHideTouchListener hideListener = new PanelHideTouchListener(this);
        messageEditText.setOnTouchListener(hideListener);
        messageEditText.setOnClickListener(this);
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_rl);
        emotionIcon = (ImageView) findViewById(R.id.chat_emotion_iv);
        emotionIcon.setOnClickListener(this);
        emotionContainer = (LinearLayout) findViewById(R.id.chat_emotion_container);
        facePager = (ViewPager) findViewById(R.id.face_viewpager);
        facePager.setOnPageChangeListener(this);
        faceDotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);
        // Needs faceDotsContainer and facePager found above, because it adds dots and sets the
        // adapter.
        setupEmotionPager();
        PanelDismissTouchListener dismissListener = new PanelDismissTouchListener(this);
        messageListView.setOnTouchListener(dismissListener);
        sendMsgButton = (Button) findViewById(R.id.send_msg_btn);
        sendImageView = (TextView) findViewById(R.id.send_image_tv);
        sendMsgButton.setOnClickListener(this);
        sendImageView.setOnClickListener(this);
        selectSendView = (TextView) findViewById(R.id.select_send_tv);
        selectSendLayout = (RelativeLayout) findViewById(R.id.select_send_rl);
        voiceEditView = (TextView) findViewById(R.id.voice_edit_text);
        selectSendLayout.setOnClickListener(this);
        // Touches on the voice bar go to onTouch, which drives hold-to-record.
        voiceEditView.setOnTouchListener(this);


        subOptionIcon = (ImageView) findViewById(R.id.sub_option_iv);
        subOptionIcon.setBackgroundResource(R.drawable.subtitle_call_selector);
        subOptionIcon.setVisibility(View.VISIBLE);
        subOptionIcon.setOnClickListener(this);
        subOptionTwoIcon = (ImageView) findViewById(R.id.sub_option_two_iv);
        subOptionTwoIcon.setBackgroundResource(R.drawable.main_title_group_info_selector);
        subOptionTwoIcon.setVisibility(View.VISIBLE);
        subOptionTwoIcon.setOnClickListener(this);

        // The call-status banner reuses the gift layout ids; tapping it reopens the group voice
        // call.
        callStatusLayout = (RelativeLayout) findViewById(R.id.gift_info_ll);
        callTimeView = (TextView) findViewById(R.id.gift_desc);
        callStatusLayout.setOnClickListener(this);
        
    }

    /**
     * Creates one grid page and one 16x16 px dot per page. The offscreen limit is set to the page
     * count so every page stays built. The first dot starts selected to match page 0.
     */
    private void setupEmotionPager() {
        for (int i = 0; i < getEmotionPageCount(); i++) {
            emotionPages.add(createEmotionPage(i));
            LayoutParams layoutParams = new LayoutParams(16, 16);
            faceDotsContainer.addView(createEmotionDot(i), layoutParams);
        }
        NormalPagerAdapter pagerAdapter = new NormalPagerAdapter(emotionPages);
        facePager.setOffscreenPageLimit(emotionPages.size());
        facePager.setAdapter(pagerAdapter);
        faceDotsContainer.getChildAt(0).setSelected(true);
    }

    /**
     * Ceiling division of the emoji count by 23 per page. For example, 46 names give exactly 2
     * pages, and 50 names give 50 / 23 + 1 = 3.
     */
    private int getEmotionPageCount() {
        int pageCount = emotionNames.size();
        return pageCount % (emotionColumns * emotionRows - 1) == 0 ? pageCount
                / (emotionColumns * emotionRows - 1) : pageCount
                / (emotionColumns * emotionRows - 1) + 1;
    }

    /**
     * Loads the current user from preferences, then queries this group's messages with the same
     * "5" that the send methods store. A null result keeps the existing list. A new adapter is
     * built on every call, which runs on each resume and each new-message event, and the list is
     * scrolled to the end.
     */
    private void loadMessages() {
        UserInfo userInfo = PreferenceUtils.getUserValue();
        userId = userInfo.getId();
        userPhoto = userInfo.getPhoto();
        userNickname = userInfo.getNickname();
        chatMessageDao = com.fenvelio.gamestrategy.data.ChatMessageDao.getInstance(this);
        groupSessionDao = RecentConversationDao.getInstance(this);
        List<ChatMessage> chatMessages = chatMessageDao.getChatMessages(userId, groupId, "5");
        if (chatMessages != null) {
            messageList = chatMessages;
        }
        messageAdapter = new GroupMessageAdapter(messageList, this, userPhoto, userId,false,getWindow().getDecorView(),
                groupId,groupInfo.getGroupName(),groupInfo.getGroupLogo());

        messageListView.setAdapter(messageAdapter);
        if (messageList.size() > 0)
            messageListView.setSelection(messageList.size() - 1);
    }

    // 发送文本消息以及表情消息
    private void sendTextMessage() {
        // Blank input sends nothing; a missing group shows an error toast instead of sending.
        String editContent = messageEditText.getText().toString();
        if (!TextUtils.isEmpty(editContent)) {
            if (groupInfo == null) {
                CommonUtility.showToast(this, getString(R.string.get_group_mumbers_fail));
            } else {
            	String msgid = UUID.randomUUID().toString();
                        // 群聊消息内容：群名、群头像、消息UUID、群ID以"{w}"分隔，
                        // 其后以"{*}"分隔发送者头像与昵称
                    String sendingId = FtManager.getInstance().ftTextSend(editContent,
                    		new String[]{ groupId },FtBusType.FT_BT_CLU, groupName + "{w}"
                            + groupInfo.getGroupLogo()
                            + "{w}" + msgid+"{w}"+groupId + "{*}" + PreferenceUtils.getStringValue("photoUrl", "")
                            + "{*}" + PreferenceUtils.getStringValue("nickName", ""));
                    // One timestamp is shared by the displayed bubble, the stored row and the
                    // conversation entry so they agree.
                    long lastTime = System.currentTimeMillis();
                    addMessage(new ChatMessage(editContent, lastTime,
                            true, "1", "0", true, "", "3"));
                    // The row stores both the local UUID and FtManager's sending id;
                    // upDateMessageState below gets the same pair.
                    chatMessageDao.insertMessage(msgid, sendingId,
                    		userId,  userId, groupId, editContent,
                            lastTime, "1", "Y", "", "0","3","","5");
                    groupSessionDao.saveConversation(msgid,userId, groupId, groupInfo.getGroupName(),
                            groupInfo.getGroupLogo(), editContent, 0, lastTime,
                            3, true, "3", "");

                    // Input is cleared only after the message is stored, so the stored text is the
                    // typed text.
                    messageEditText.setText("");
                    messageListView.setSelection(messageList.size() - 1);
                    SendMessageUtil.getInstance(this).upDateMessageState(userId, groupId,
                            sendingId,  msgid);
            }
        }
    }

    // 开始录音
    private void startVoiceRecord() {
        // The recorder is created once and reused for later clips.
        if (audioRecorder == null) {
            audioRecorder = new FtAudioRecord();
        }

        // Current milliseconds as the clip name keeps successive recordings distinct.
        recordFileName = System.currentTimeMillis() + "";
        audioRecorder.startRecord(getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath(),
                recordFileName);

        recordCancelled = false;
    }

    // 发送语音消息
    final void sendVoiceMessage() {
    	// Duration is sent as whole seconds rounded up from getInteval() / 1000.0. For example,
    	// 2300 ms becomes "3". The same value goes into the stored row and the displayed bubble.
    	String msgid = UUID.randomUUID().toString();
        String sendingId = FtManager.getInstance().ftFileUpload(
                getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName
                        + ".amr", FtFileType.FT_FT_AUDIO,new String[]{ groupId }, FtBusType.FT_BT_CLU,
                (long) Math.ceil(audioRecorder.getInteval() / 1000.0) + "", groupName + "{w}"
                        + groupInfo.getGroupLogo() + "{w}" + msgid + "{w}"+groupId + "{*}"
                        + PreferenceUtils.getStringValue("photoUrl", "") + "{*}"
                        + PreferenceUtils.getStringValue("nickName", ""));

        chatMessageDao.insertMessage(msgid, sendingId,userId, userId, groupId, "",
                System.currentTimeMillis(), "2", "Y", getExternalFilesDir(Environment.DIRECTORY_ALARMS)
                        .getPath() + "/" + recordFileName + ".amr", (long) Math.ceil(audioRecorder
                        .getInteval() / 1000.0) + "","3","","5");
        addMessage(new ChatMessage("[语音]", System.currentTimeMillis(), true, "2", (long)
                Math.ceil(audioRecorder.getInteval() / 1000.0) + "", true,
                getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + recordFileName
                        + ".amr", "3"));

        // The conversation owner falls back to "0" when the stored user id is empty.
        String id = PreferenceUtils.getUserValue().getId();
        id = TextUtils.isEmpty(id) ? "0" : id;
        groupSessionDao.saveConversation(msgid,id, groupId, groupInfo.getGroupName(),
                groupInfo.getGroupLogo(), "[语音]", 0, System.currentTimeMillis(), 3,
                true, "3", "");
        SendMessageUtil.getInstance(GroupChatDetailListActivity.this).upDateMessageState(userId, groupId, sendingId,
                msgid);

    }

    /**
     * Uploads the file at imagePath, using the literal "picture" where voice passes its duration.
     * It then stores, displays and summarises the message as "[图片]", mirroring sendVoiceMessage.
     */
    private void sendImageMessage() {
    	String msgid = UUID.randomUUID().toString();
    	String sendingId = FtManager.getInstance().ftFileUpload(
                imagePath, FtFileType.FT_FT_PICTURE,new String[]{ groupId }, FtBusType.FT_BT_CLU,
                "picture",groupName + "{w}" + groupInfo.getGroupLogo() + "{w}" + msgid +"{w}"+groupId 
                +"{*}"+ PreferenceUtils.getStringValue("photoUrl", "") 
                +"{*}"+ PreferenceUtils.getStringValue("nickName", ""));
    	
        chatMessageDao.insertMessage(msgid,sendingId,userId, userId, groupId, "",
                System.currentTimeMillis(), "6", "Y", imagePath, "", "3","","5");
        addMessage(new ChatMessage("[图片]", System.currentTimeMillis(), true, "6", "", true,
                imagePath, "3"));

        String id = PreferenceUtils.getUserValue().getId();
        id = TextUtils.isEmpty(id) ? "0" : id;

        groupSessionDao.saveConversation(msgid,id, groupId, groupInfo.getGroupName(),
                groupInfo.getGroupLogo(), "[图片]", 0, System.currentTimeMillis(), 3,
                true, "3", "");

        SendMessageUtil.getInstance(GroupChatDetailListActivity.this).upDateMessageState(userId, groupId, sendingId,
                msgid);
    }

    // 隐藏键盘
    public void hideKeyboard() {
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    // 显示键盘
    public void showKeyboard() {
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED);
    }

    // 显示录音弹出界面
    public void showRecordingPopup() {
        // The popup, its text view and its animation are built only once and reused for later
        // recordings.
        if (recordingPopup == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View popupView = layoutInflater.inflate(R.layout.sound_recording_pop, null);
            recordingMsgView = (TextView) popupView.findViewById(R.id.sound_recording_msg_tv);
            recordingIconView = (ImageView) popupView.findViewById(R.id.sound_recording_icon_iv);
            recordingAnimation = (AnimationDrawable) recordingIconView.getBackground();
            recordingPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            recordingPopup.setBackgroundDrawable(new BitmapDrawable());
            recordingPopup.setFocusable(true);
            recordingPopup.setOutsideTouchable(false);
        }
        // Each show restarts the animation and resets the hint text, since a slide-to-cancel stops
        // the animation and changes the text. Recording starts right after the popup appears.
        recordingAnimation.start();
        recordingMsgView.setText(getString(R.string.finger_sliding_to_cancle));
        recordingPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startVoiceRecord();
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs after every case except sub_option_iv's early returns.
        switch (view.getId()) {

		case R.id.title_left_tv:
	        finish();
			break;
        case R.id.send_msg_btn:
            sendTextMessage();
            break;
        case R.id.gift_info_ll:
            Intent intent = new Intent(GroupChatDetailListActivity.this,GroupVoiceChatActivity.class);
            intent.putExtra("confaccnum", groupInfo.getConfaccnum());
            intent.putExtra("configId", groupInfo.getConfigid());
            intent.putExtra("groupId", groupInfo.getGroupId());
            intent.putExtra("intoGameType", "list");
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                intent.putExtra("screen","0");
            }
            intent.putExtra("type", GroupVoiceChatActivity.TYPE_CREATE);
            GroupChatDetailListActivity.this.startActivity(intent);
            break;
        case R.id.select_send_rl:
            // Toggles between voice mode and text mode. Back in text mode, the send button shows
            // only if text is already typed; otherwise the image button shows.
            if (voiceEditView.isShown()) {// 显示语音布局时
                voiceEditView.setVisibility(View.INVISIBLE);
                messageEditText.setVisibility(View.VISIBLE);
                emotionLayout.setVisibility(View.VISIBLE);
                selectSendView.setBackgroundResource(R.drawable.select_send_voice_selector);
                if (messageEditText.getText().toString().length() > 0) {
                    sendMsgButton.setVisibility(View.VISIBLE);
                    sendImageView.setVisibility(View.INVISIBLE);
                } else {
                    sendMsgButton.setVisibility(View.INVISIBLE);
                    sendImageView.setVisibility(View.VISIBLE);
                }

                showKeyboard();
            } else {
                voiceEditView.setVisibility(View.VISIBLE);
                messageEditText.setVisibility(View.INVISIBLE);
                emotionLayout.setVisibility(View.GONE);
                selectSendView.setBackgroundResource(R.drawable.select_send_message_selector);
                sendMsgButton.setVisibility(View.INVISIBLE);
                sendImageView.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
            break;
        case R.id.send_image_tv:
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 is the gallery pick that onActivityResult turns into an image send.
            startActivityForResult(intentFromGallery, 1);
            break;
        case R.id.chat_emotion_iv:
            hideKeyboard();
            // The keyboard is hidden first, then the emoji panel is toggled. Message 200 is posted
            // 50 ms later, once the layout has had time to change.
            if (emotionContainer.getVisibility() == View.GONE) {
                emotionContainer.setVisibility(View.VISIBLE);
            } else {
                emotionContainer.setVisibility(View.GONE);
            }
            uiHandler.sendEmptyMessageDelayed(200, 50);
            break;
        case R.id.sub_option_iv:
        	if(groupInfo==null){
            	CommonUtility.showToast(this, getString(R.string.get_group_mumbers_fail));
            	return;
            }
        	// While the call screen is visible, only a call for this same group may be reopened.
        	// Otherwise the group's conference values are packed into a SimpleUser (id = groupId,
        	// city = confaccnum, deviceid = configid) for SpeakWindowManager.
        	if(TelephoneCallActivity.activityVisible){
        		if(!groupId.equals(GroupVoiceChatActivity.groupId)){
        			CommonUtility.showToast(this, "当前正在通话中");
        			return;
        		}
        	}else{
            	SimpleUser user=new SimpleUser();
            	user.setId(groupId);
            	user.setCity(groupInfo.getConfaccnum());
            	user.setDeviceid(groupInfo.getConfigid());
            	user.setExp(0);
            	SpeakWindowManager.addHideGroupVioce(this, user);
        	}
        	// 拨打群语音
            Intent intentCall = new Intent(GroupChatDetailListActivity.this, GroupVoiceChatActivity.class);
            intentCall.putExtra("confaccnum", groupInfo.getConfaccnum());
            intentCall.putExtra("configId", groupInfo.getConfigid());
            intentCall.putExtra("groupId", groupInfo.getGroupId());
            intentCall.putExtra("intoGameType", "list");
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                intentCall.putExtra("screen","0");
            }
            intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentCall.putExtra("type", GroupVoiceChatActivity.TYPE_CREATE);
            GroupChatDetailListActivity.this.startActivity(intentCall);
            break;
			
        case R.id.sub_option_two_iv:
        	Intent groupIntent = new Intent(GroupChatDetailListActivity.this,
                    GroupInfoActivity.class);
        	groupIntent.putExtra("groupId", groupId);
            // Request code 100 opens group info; a result code of 200 from it closes this screen.
            startActivityForResult(groupIntent, 100);
            break;

        default:
            break;
        }
        super.onClick(view);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks only the dot whose index equals the selected page.
        for (int i = 0; i < faceDotsContainer.getChildCount(); i++) {
            if (i == position) {
                faceDotsContainer.getChildAt(i).setSelected(true);
            } else {
                faceDotsContainer.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A result code of 200 from any child finishes the screen, but the method still carries
    	// on.
    	if(200==resultCode){
    		finish();
		}
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // A gallery result with data resolves the content URI to a file path and sends it;
            // failures are only logged. Without data the method returns before calling super.
            case 1:
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        String path = ImageUtils.getRealPath(GroupChatDetailListActivity.this, selectedImage);
                        sendImageFile(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                return;
            default:
                break;
            }
        }
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);

        // 注册通知的观察者
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
        // Must run before initViews, whose pager setup reads emotionNames.
        loadEmotionNames();
        initViews();
        loadGroupInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the alarm registered under this key, then cancels any running content task.
        GlobalApplication.alarmHelper.removeAlarm("com.fenvelio.gamestrategy.activity.ChatDetailListActivity");

        if(contentListTask != null){
        	contentListTask.cancel(true);
        	contentListTask = null;
        }
        
        // 注销通知的观察者
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        // The banner is shown only while a group call is active for this same group.
        if(GroupVoiceChatActivity.isInCall){
            if(groupId.equals(GroupVoiceChatActivity.groupId)){
                callStatusLayout.setVisibility(View.VISIBLE);
            }else{
                callStatusLayout.setVisibility(View.GONE);
            }
        }else{
            callStatusLayout.setVisibility(View.GONE);
        }
        // Messages are reloaded on every resume, picking up anything stored while the screen was
        // away.
        loadMessages();
        super.onResume();

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	// While the call screen is visible, recording is refused and the event is not consumed.
    	if(TelephoneCallActivity.activityVisible){
            CommonUtility.showToast(GroupChatDetailListActivity.this, "当前正在语音通话，请结束后重试");
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            voiceEditView.setBackgroundResource(R.drawable.send_voice_pressed);
            voiceEditView.setText(getString(R.string.release_to_end));
            // The down position is kept so ACTION_MOVE can measure the vertical slide.
            touchStartY = event.getY();
            showRecordingPopup();
            break;
        case MotionEvent.ACTION_UP:
            voiceEditView.setBackgroundResource(R.drawable.send_voice_normal);
            voiceEditView.setText(getString(R.string.pressed_to_speak));
            if (recordingPopup != null) {
                recordingPopup.dismiss();
            }
            if (audioRecorder != null) {
                // Stopping is posted to the main thread's queue through VoiceRecordStopRunnable
                // rather than done inline.
                Handler handler = new Handler();
                handler.post(new VoiceRecordStopRunnable(this));
            }
            break;
        case MotionEvent.ACTION_MOVE:

            touchCurrentY = event.getY();
            // A vertical slide of more than 200 px stops the recorder, stops the animation and
            // marks the clip as cancelled.
            if (Math.abs(touchCurrentY - touchStartY) > 200) {
                voiceEditView.setText(getString(R.string.release_finger_cancle));
                if (recordingMsgView != null) {
                    recordingMsgView.setText(getString(R.string.release_finger_cancle));
                }
                if (recordingAnimation != null) {
                    recordingAnimation.stop();
                }

                if (audioRecorder != null) {
                    audioRecorder.stopRecord();
                }

                recordCancelled = true;
            }

            break;
        default:
            break;
        }
        // Returning true consumes ACTION_DOWN, so this view keeps getting the MOVE and UP events
        // that end the recording.
        return true;
    }

    @Override
    public void notify(String eventName, Object data) {
        if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(eventName)) {
            loadMessages();
            // A new message reloads the list and updates this group's unread state for the stored
            // "userId".
            RecentConversationDao.getInstance(this).updateUnread(
                    PreferenceUtils.getStringValue("userId", ""), 
                    groupId, true);
        }else if("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(eventName)){
            // The payload is "name$id", split at the last '$' so names may contain '$'. For
            // example, "Team$A$42" gives the name "Team$A" and the id "42". An empty name for this
            // group, as in "$42", closes the screen.
            String payload = data.toString();
            String newName = payload.substring(0, payload.lastIndexOf("$"));
            String id = payload.substring(payload.lastIndexOf("$") + 1);
            if(id.equals(groupId)){
                if(!TextUtils.isEmpty(newName)){
                    groupName = newName;
                    titleLeftView.setText(groupName);
                }else{
                finish();
                }
            }
        }
    }

    @Override
    public void onAlarmTiming() {
    }

}
