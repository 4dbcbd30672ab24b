/*
 * Runs a one-to-one chat screen with a target whose id, photo and name arrive as intent extras.
 * onCreate runs initStaticEmotions before initViews, because the emotion pager is paged from that
 * list, and initViews before loadMessages, which needs targetId and messageList and also sets the
 * user fields that every send uses. Text, gallery images and hold-to-record voice clips go out
 * through FtManager, and each is also written to both DAOs, shown through addMessage and handed to
 * SendMessageUtil. Notification, alarm and receiver registrations made in onCreate and onResume
 * are undone in onDestroy and onStop.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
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
import com.fenvelio.gamestrategy.adapter.MessageAdapter;
import com.fenvelio.gamestrategy.adapter.NormalPagerAdapter;
import com.fenvelio.gamestrategy.alarm.IAlarm;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.task.ChatContentListRequestTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.SendMessageUtil;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Takes on four roles: the page listener keeps the emotion dots in step with the pager, the touch
 * listener drives the hold-to-talk voice button, IAlarm is registered with the global alarm
 * helper, and INotify receives NotifyCenter tags.
 */
@SuppressLint("NewApi")
public class ChatDetailListActivity extends BaseActivity implements
        OnPageChangeListener, OnTouchListener, IAlarm, INotify {

    ListView messageList;
    Button sendButton;
    TextView sendImageView, selectSendView;
    EditText messageEdit;
    MessageAdapter messageAdapter;
    ImageView infoButton, callButton;
    /**
     * targetId, targetPhoto and targetName are read from the intent in initViews, while userId,
     * userPhoto and userNickname are filled from PreferenceUtils in loadMessages, so any send
     * before loadMessages would see them as null.
     */
    private String targetId, targetPhoto, targetName, userPhoto, userId,
            userNickname;
    private ChatMessageDao messageDao;
    private RecentConversationDao conversationDao;
    // 表情
    private ImageView emotionButton;
    private ViewPager emotionPager;
    /**
     * One emotion page holds emotionColumns * emotionRows = 6 * 4 = 24 cells, of which 23 carry
     * emotions and the last is the delete icon; createEmotionPage and getEmotionPageCount both
     * rely on this product minus one.
     */
    private int emotionColumns = 6;
    private int emotionRows = 4;
    /**
     * Holds one GridView per page in page order; the list is handed to NormalPagerAdapter, and its
     * size also sets the pager's offscreen limit.
     */
    private List<View> emotionPages = new ArrayList<View>();
    private LinearLayout emotionDots;
    LinearLayout emotionContainer;
    private RelativeLayout titleBar, emotionLayout,
            selectSendLayout;
    RelativeLayout callStatusLayout;
    private List<String> staticEmotions; // 所有静态表情,内容为assets中的表情文件名
    private TextView titleLeftView;
    TextView callTimeView;
    private final int defaultType = 1;
    // 照片
    private String imagePath, tempImagePath;
    // 语音
    TextView voiceEdit;
    /**
     * Reset to false by each startVoiceRecord and set to true once the finger slides more than 200
     * pixels away from where it went down.
     */
    boolean recordCanceled;
    /**
     * downY is taken on ACTION_DOWN, and each ACTION_MOVE stores moveY and compares it against
     * downY.
     */
    private float downY, moveY;
    private ImageView recordingIcon;
    private AnimationDrawable recordingAnimation;
    private PopupWindow recordingPopup;
    /**
     * Created on the first recording and reused after that; recordFileName is the base name
     * without extension, and sendVoiceMessage appends ".amr" to it to find the file.
     */
    FtAudioRecord audioRecorder;
    String recordFileName;
    private TextView recordingMsgView;
    // 消息集
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    // 获取消息
    private ChatContentListRequestTask requestTask;

    // 创建表情面版上的表情显示页
    private View createEmotionPage(int position) {
        GridView view = (GridView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.chat_emotion_view, null).findViewById(R.id.chat_emotion_gridview);

        // Slices page `position` out of the emotion list: start = position * 23, end = min(23 *
        // (position + 1), size). With 50 emotions, page 2 gets subList(46, 50), which is four
        // emotions, so the last page can hold fewer than 23 emotions before its delete cell.
        List<String> page = new ArrayList<String>();
        page.addAll(staticEmotions.subList(position
                * (emotionColumns * emotionRows - 1),
                (emotionColumns * emotionRows - 1) * (position + 1) > staticEmotions
                        .size() ? staticEmotions.size()
                        : (emotionColumns * emotionRows - 1) * (position + 1)));
        // The delete icon is added as the last cell of every page; initStaticEmotions removed it
        // from staticEmotions so that it is not also paged as an ordinary emotion.
        page.add("emotion_del_normal.png");

        // The adapter receives this page's file names together with messageEdit, the input box
        // defined in initViews.
        ChatEmotionGridviewAdapter gridAdapter = new ChatEmotionGridviewAdapter(
                this, page, messageEdit);
        view.setAdapter(gridAdapter);
        view.setNumColumns(emotionColumns);
        return view;
    }

    /**
     * Hides the time label of a message that comes less than 60000 ms after the previous one. For
     * example, a previous message at t = 0 and a new one at t = 45000 gives 45000 < 60000, so
     * showtime becomes "". A gap of exactly 60000 keeps the label.
     */
    private void addMessage(ChatMessage message) {
        if (messages.size() > 0) {
            ChatMessage pre = messages.get(messages.size() - 1);
            if (message.getTime() - pre.getTime() < 60000) {
                message.setShowtime("");
            }
        }
        messages.add(message);
        // loadMessages normally builds the adapter first, so the usual path here is
        // notifyDataSetChanged on the shared list.
        if (messageAdapter == null) {
            messageAdapter = new MessageAdapter(messages, this, userPhoto,
                    targetPhoto, targetId, userId, false, getWindow().getDecorView(), targetName);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shrinks the picked picture with getSmallBitmap and re-encodes it as JPEG at quality 100. It
     * names the file by the MD5 of those bytes inside the app's "image" directory, so picking the
     * same picture twice leads to the same file. imagePath must be set here before
     * sendImageMessage reads it.
     */
    private void saveImage(String path) {
        Bitmap bitmap = ImageUtils.getSmallBitmap(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        byte[] fData = baos.toByteArray();
        String name = FileUtil.getMD5(fData);
        File dir = new File(CommonUtility.getAppDownPath(this) + "image");
        File file = new File(dir, name);
        imagePath = file.getAbsolutePath();
        FileUtil.writeBytesToFile(file, fData);
        // Any earlier temporary image file is deleted and its path cleared, so it is removed at
        // most once; when tempImagePath is empty, nothing happens here.
        if (!TextUtils.isEmpty(tempImagePath)) {
            File temp = new File(tempImagePath);
            if (temp.exists()) {
                temp.delete();
            }
            tempImagePath = null;
        }
        // 发消息
        sendImageMessage();
    }

    // 初始化显示页面上的表情点
    private View createEmotionDot(int i) {
        // Each dot gets its page index as its view id, but onPageSelected looks up dots by child
        // position, not by this id.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.chat_emotion_dot_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.emotion_dot);
        imageView.setId(i);
        return imageView;
    }

    /**
     * staticEmotions is assigned before the assets are listed, so if listing throws, the exception
     * is printed and the list stays empty rather than null.
     */
    private void initStaticEmotions() {
        BDebug.e("ChatDetailListActivity", "initStaticEmotion表情xml转化开始****");
        try {
            staticEmotions = new ArrayList<String>();
            String[] emotions;
            // Collects the file names under assets "face/png" in the order AssetManager.list
            // returns them.
            emotions = this.getAssets().list("face/png");
            BDebug.i("ChatDetailListActivity", "assets表情emotions长度：" + emotions.length);
            for (int i = 0; i < emotions.length; i++) {
                staticEmotions.add(emotions[i]);
            }
            // Removes the delete icon by value using the String overload of remove; if the file is
            // not there, the list is left unchanged.
            staticEmotions.remove("emotion_del_normal.png");
            BDebug.i("ChatDetailListActivity", "表情集合staticFacesList长度："
                    + staticEmotions.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BDebug.e("ChatDetailListActivity", "initStaticEmotion表情xml转化结束****");
    }

    /**
     * Reads the intent extras, finds each view and wires its listeners. initEmotionPager runs only
     * after messageEdit and emotionDots are assigned, because the page adapters take messageEdit
     * and the dots are added to emotionDots.
     */
    private void initViews() {
        targetId = getIntent().getStringExtra("TARGET_ID");
        targetPhoto = getIntent().getStringExtra("TARGET_PHOTO");
        targetName = getIntent().getStringExtra("TARGET_NAME");
        titleLeftView = (TextView) findViewById(R.id.title_left_tv);
        titleLeftView.setOnClickListener(this);
        titleLeftView.setText(targetName);
        titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
        titleBar.setVisibility(View.VISIBLE);
        messageList = (ListView) findViewById(R.id.message_list_view);
        messageEdit = (EditText) findViewById(R.id.message_edit_text);
        messageEdit.setOnClickListener(this);
        messageEdit.setOnTouchListener(new EmotionPanelHideListener(this));
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_rl);
        emotionButton = (ImageView) findViewById(R.id.chat_emotion_iv);
        emotionButton.setOnClickListener(this);
        emotionContainer = (LinearLayout) findViewById(R.id.chat_emotion_container);
        emotionPager = (ViewPager) findViewById(R.id.face_viewpager);
        emotionPager.setOnPageChangeListener(this);
        emotionDots = (LinearLayout) findViewById(R.id.face_dots_container);
        initEmotionPager();
        messageList.setOnTouchListener(new FacePanelHideListener(this));
        sendButton = (Button) findViewById(R.id.send_msg_btn);
        sendImageView = (TextView) findViewById(R.id.send_image_tv);
        sendButton.setOnClickListener(this);
        sendImageView.setOnClickListener(this);
        selectSendView = (TextView) findViewById(R.id.select_send_tv);
        selectSendLayout = (RelativeLayout) findViewById(R.id.select_send_rl);
        voiceEdit = (TextView) findViewById(R.id.voice_edit_text);
        // The mode switch and the voice button are handled in onClick and onTouch, which both
        // dispatch on these views.
        selectSendLayout.setOnClickListener(this);
        voiceEdit.setOnTouchListener(this);
        callButton = (ImageView) findViewById(R.id.sub_option_iv);
        callButton.setBackgroundResource(R.drawable.subtitle_call_selector);
        callButton.setVisibility(View.VISIBLE);
        callButton.setOnClickListener(this);
        infoButton = (ImageView) findViewById(R.id.sub_option_two_iv);
        infoButton.setBackgroundResource(R.drawable.main_title_friend_info_selector);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(this);
        callStatusLayout = (RelativeLayout) findViewById(R.id.gift_info_ll);
        callTimeView = (TextView) findViewById(R.id.gift_desc);
        callStatusLayout.setOnClickListener(this);
        messageEdit.addTextChangedListener(new InputTextWatcher2(this));
    }

    // 初始化显示表情的viewpager
    private void initEmotionPager() {
        BDebug.e("ChatDetailListActivity", "initEmotionViewPager初始化表情页");
        for (int i = 0; i < getEmotionPageCount(); i++) {
            emotionPages.add(createEmotionPage(i));
            // The raw ints in LayoutParams are in pixels, so each dot is 16 by 16 pixels whatever
            // the screen density.
            LayoutParams lp = new LayoutParams(16, 16);
            emotionDots.addView(createEmotionDot(i), lp);
        }
        NormalPagerAdapter pagerAdapter = new NormalPagerAdapter(emotionPages);
        BDebug.i("ChatDetailListActivity", "页数：" + emotionPages.size());
        // Setting the offscreen limit to the page count keeps every emotion page alive, so pages
        // are not destroyed and rebuilt while swiping.
        emotionPager.setOffscreenPageLimit(emotionPages.size());
        emotionPager.setAdapter(pagerAdapter);
        // Marks the first dot so the dots match the pager's starting page; later changes come
        // through onPageSelected.
        emotionDots.getChildAt(0).setSelected(true);
    }

    /**
     * Computes the ceiling of emotionCount / 23. For example, 46 emotions give 2 pages, 50 give 2
     * full pages plus 1 partial, which is 3, and 0 gives 0.
     */
    private int getEmotionPageCount() {
        int emotionCount = staticEmotions.size();
        int pageCount = emotionCount % (emotionColumns * emotionRows - 1) == 0 ? emotionCount
                / (emotionColumns * emotionRows - 1)
                : emotionCount / (emotionColumns * emotionRows - 1) + 1;
        return pageCount;
    }

    // 加载本地消息
    private void loadMessages() {
        // Loads the stored user's id, photo and nickname; sends and notify use these fields, so
        // they are set here before any of them run.
        UserInfo info = PreferenceUtils.getUserValue();
        userId = info.getId();
        userPhoto = info.getPhoto();
        userNickname = info.getNickname();
        messageDao = ChatMessageDao.getInstance(this);
        conversationDao = RecentConversationDao.getInstance(this);
        List<ChatMessage> datas = messageDao.getChatMessages(userId, targetId,
                "4");
        // A null result keeps the current list, so the adapter below still gets a non-null list.
        if (datas != null) {
            messages = datas;
        }
        // Builds a new adapter on every call because messages may now be a different list object,
        // then scrolls to the newest row if there is one.
        messageAdapter = new MessageAdapter(messages, this, userPhoto,
                targetPhoto, targetId, userId, false, getWindow().getDecorView(),targetName);
        messageList.setAdapter(messageAdapter);
        if (messages.size() > 0)
            messageList.setSelection(messages.size() - 1);
    }

    /***************************** 发消息 ******************************************/
    // 普通文本消息
    private void sendTextMessage() {
        // Does nothing when the box is empty. Otherwise it makes a UUID msgId, and ftTextSend
        // returns msgCode. Both ids go into the DAO row and to upDateMessageState. The extra
        // string joins nickname, photo, msgId and the send action with "{w}" between them.
        String message = messageEdit.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            String msgId = UUID.randomUUID().toString();
            String msgCode = FtManager.getInstance().ftTextSend(
                    message,
                    new String[] { targetId },
                    FtBusType.FT_BT_12N,
                    userNickname + "{w}" + userPhoto + "{w}" + msgId + "{w}"
                            + CheckBroadCastReceiver.sendChatMsgAction);
            // 显示
            long time = System.currentTimeMillis();
            // The message is shown before it is stored, and the same `time` value is used for the
            // display row, the DAO row and the conversation entry.
            addMessage(new ChatMessage(message, time, true, "1", "0", true, "",
                    "3"));
            // 持久化
            messageDao.insertMessage(msgId, msgCode, userId, userId, targetId,
                    message, time, "1", "Y", "", "0", "3", "", "4");
            conversationDao.saveConversation(msgId, userId, targetId,
                    targetName, targetPhoto, message, 0, time, 1, true, "3", "");
            // 清空编辑框
            messageEdit.setText("");
            // Clearing the box and then scrolling to the last index keeps the message just added
            // in view.
            messageList.setSelection(messages.size() - 1);
            SendMessageUtil.getInstance(getApplicationContext())
                    .upDateMessageState(userId, targetId, msgCode, msgId);
        }
    }

    // 语音
    private void startVoiceRecord() {
        // Uses the current millisecond count as the file base name and records into the app's
        // external alarms directory; sendVoiceMessage rebuilds the same path with ".amr" added.
        if (audioRecorder == null) {
            audioRecorder = new FtAudioRecord();
        }
        recordFileName = "" + System.currentTimeMillis();
        audioRecorder.startRecord(
                getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath(),
                recordFileName);
        recordCanceled = false;
    }

    /**
     * Uploads the recorded clip and stores and shows it as a voice row. The duration string is
     * ceil(getInteval() / 1000.0): 2300 gives 2.3, which becomes "3", and 0 gives "0". The same
     * expression is computed three times, for the upload, the DAO row and the display row.
     */
    final void sendVoiceMessage() {
        String msgId = UUID.randomUUID().toString();
        String msgCode = FtManager.getInstance().ftFileUpload(
                getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath()
                        + "/" + recordFileName + ".amr",
                FtFileType.FT_FT_AUDIO,
                new String[] { targetId },
                FtBusType.FT_BT_12N,
                ""
                        + (long) Math.ceil(audioRecorder.getInteval() / 1000.0),
                userNickname + "{w}" + userPhoto + "{w}" + msgId + "{w}"
                        + CheckBroadCastReceiver.sendChatMsgAction);
        // 持久化
        messageDao.insertMessage(
                msgId,
                msgCode,
                userId,
                userId,
                targetId,
                "",
                System.currentTimeMillis(),
                "2",
                "Y",
                getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath()
                        + "/" + recordFileName + ".amr",
                ""
                        + (long) Math.ceil(audioRecorder.getInteval() / 1000.0),
                "3", "", "4");
        // 显示
        addMessage(new ChatMessage(
                "[语音]",
                System.currentTimeMillis(),
                true,
                "2",
                ""
                        + (long) Math.ceil(audioRecorder.getInteval() / 1000.0),
                true, getExternalFilesDir(Environment.DIRECTORY_ALARMS)
                .getPath() + "/" + recordFileName + ".amr", "3"));
        // The conversation entry uses the freshly read stored id, and falls back to "0" when that
        // id is empty, while the message row and upDateMessageState use the userId field set in
        // loadMessages.
        String tempUserId = PreferenceUtils.getUserValue().getId();
        if (TextUtils.isEmpty(tempUserId)) {
            tempUserId = "0";
        }
        conversationDao.saveConversation(msgId, tempUserId, targetId,
                targetName, targetPhoto, "[语音]", 0,
                System.currentTimeMillis(), 1, true, "3", "");
        SendMessageUtil.getInstance(getApplicationContext())
                .upDateMessageState(userId, targetId, msgCode, msgId);
    }

    /**
     * Relies on imagePath having been set by saveImage just before. "picture" goes where
     * sendVoiceMessage passes the duration, and the message is stored with type "6" and shown as
     * "[图片]".
     */
    private void sendImageMessage() {
        String msgId = UUID.randomUUID().toString();
        String msgCode = FtManager.getInstance().ftFileUpload(
                imagePath,
                FtFileType.FT_FT_PICTURE,
                new String[] { targetId },
                FtBusType.FT_BT_12N,
                "picture",
                userNickname + "{w}" + userPhoto + "{w}" + msgId + "{w}"
                        + CheckBroadCastReceiver.sendChatMsgAction);
        // 持久化
        messageDao.insertMessage(msgId, msgCode, userId, userId, targetId, "",
                System.currentTimeMillis(), "6", "Y", imagePath, "", "3", "",
                "4");
        // 显示
        addMessage(new ChatMessage("[图片]", System.currentTimeMillis(), true,
                "6", "", true, imagePath, "3"));
        String tempUserId = PreferenceUtils.getUserValue().getId();
        if (TextUtils.isEmpty(tempUserId)) {
            tempUserId = "0";
        }
        conversationDao.saveConversation(msgId, tempUserId, targetId,
                targetName, targetPhoto, "[图片]", 0, System.currentTimeMillis(),
                1, true, "3", "");
        SendMessageUtil.getInstance(getApplicationContext())
                .upDateMessageState(userId, targetId, msgCode, msgId);
    }

    /******************************** 通讯 *************************************/
    public void registerCallEndReceiver() {
        // Listens only for "CALL_PHONE_END". Called once from onCreate, and the matching
        // unregisterReceiver is in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("CALL_PHONE_END");
        registerReceiver(callEndReceiver, filter);
    }

    // 隐藏键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                0);
    }

    // 显示键盘
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even when the user has not opened it
        // explicitly.
        imm.showSoftInput(messageEdit, InputMethodManager.SHOW_FORCED);
    }

    // 声音输入窗口
    public void showRecordingPopup() {
        // The popup and its views are built on the first call and reused later. The cast works
        // only if the icon's background in sound_recording_pop is an AnimationDrawable.
        if (recordingPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.sound_recording_pop, null);
            recordingMsgView = (TextView) view
                    .findViewById(R.id.sound_recording_msg_tv);
            recordingIcon = (ImageView) view
                    .findViewById(R.id.sound_recording_icon_iv);
            recordingAnimation = (AnimationDrawable) recordingIcon
                    .getBackground();
            recordingPopup = new PopupWindow(view,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            recordingPopup.setBackgroundDrawable(new BitmapDrawable());
            recordingPopup.setFocusable(true);
            recordingPopup.setOutsideTouchable(false);
        }
        // On every show, the animation restarts and the hint resets to the slide-to-cancel text;
        // this undoes what a cancelled ACTION_MOVE changed last time.
        recordingAnimation.start();
        recordingMsgView.setText(getString(R.string.finger_sliding_to_cancle));
        recordingPopup.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        // Recording starts together with the popup, that is, on ACTION_DOWN of the voice button.
        startVoiceRecord();
    }

    /**
     * A new-message tag reloads the whole list from the DAO instead of appending, then calls
     * updateUnread with true for this pair. A call-time tag is passed to handler as a message with
     * what = 100.
     */
    @Override
    public void notify(String tag, Object object) {
        // 收到新消息,重新获取消息列表
        if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE".equals(tag)) {
            loadMessages();
            RecentConversationDao.getInstance(this).updateUnread(userId, targetId, true);
        } else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME".equals(tag)) {
            Message msg = new Message();
            msg.what = 100;
            handler.sendMessage(msg);
        }
    }

    /****************************** 响应 *****************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 1 is the gallery pick started in onClick. Null data returns early without
        // calling super. Any exception from resolving the path or saving is printed, and no image
        // is sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        try {
                            saveImage(ImageUtils.getRealPath(this,
                                    data.getData()));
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

    /**
     * Empty: the alarm registered in onCreate triggers nothing here.
     */
    @Override
    public void onAlarmTiming() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs after every branch except the busy-call early return in the
        // sub_option_iv case.
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            // Tapping the in-call status bar reopens the call screen for this target as an
            // outgoing call.
            case R.id.gift_info_ll:
                Intent it = new Intent(this, TelephoneCallActivity.class);
                it.putExtra("phoneNum", targetId);
                it.putExtra("name", targetName);
                it.putExtra("photo", targetPhoto);
                it.putExtra("type", TelephoneCallActivity.TYPE_OUT);
                startActivity(it);
                break;
            case R.id.select_send_rl:
                // Toggles between voice and text input. When text input comes back, the send
                // button shows only if the box already has text; otherwise the image button shows.
                if (voiceEdit.isShown()) {
                    voiceEdit.setVisibility(View.INVISIBLE);
                    messageEdit.setVisibility(View.VISIBLE);
                    emotionLayout.setVisibility(View.VISIBLE);
                    selectSendView
                            .setBackgroundResource(R.drawable.select_send_voice_selector);
                    if (messageEdit.getText().toString().length() > 0) {
                        sendButton.setVisibility(View.VISIBLE);
                        sendImageView.setVisibility(View.INVISIBLE);
                    } else {
                        sendButton.setVisibility(View.INVISIBLE);
                        sendImageView.setVisibility(View.VISIBLE);
                    }
                    showKeyboard();
                } else {
                    voiceEdit.setVisibility(View.VISIBLE);
                    messageEdit.setVisibility(View.INVISIBLE);
                    emotionLayout.setVisibility(View.GONE);
                    selectSendView
                            .setBackgroundResource(R.drawable.select_send_message_selector);
                    sendButton.setVisibility(View.INVISIBLE);
                    sendImageView.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                break;
            case R.id.send_image_tv:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.chat_emotion_iv:
                // Hides the keyboard, toggles the emotion container, and then sends what = 200 to
                // handler after 50 ms.
                hideKeyboard();
                if (emotionContainer.getVisibility() == View.GONE) {
                    emotionContainer.setVisibility(View.VISIBLE);
                } else {
                    emotionContainer.setVisibility(View.GONE);
                }
                handler.sendEmptyMessageDelayed(200, 50);
                break;
            case R.id.send_msg_btn:
                // 发送消息
                sendTextMessage();
                break;
            case R.id.sub_option_iv:
                // If a call with someone else is on screen, this shows a toast and stops. If no
                // call is visible, it first calls addHideSinglePhoneCall for the target. If the
                // call is already with this target, it only reopens the call screen.
                if (TelephoneCallActivity.activityVisible) {
                    if (!targetId.equals(TelephoneCallActivity.phoneNumber)) {
                        CommonUtility.showToast(this, "当前正在通话中");
                        return;
                    }
                } else {
                    SimpleUser user = new SimpleUser();
                    user.setId(targetId);
                    SpeakWindowManager.addHideSinglePhoneCall(
                            ChatDetailListActivity.this, user, -1L, 1);
                }
                Intent it2 = new Intent(this, TelephoneCallActivity.class);
                it2.putExtra("phoneNum", targetId);
                it2.putExtra("name", targetName);
                it2.putExtra("photo", targetPhoto);
                it2.putExtra("type", TelephoneCallActivity.TYPE_OUT);
                startActivity(it2);
                break;
            case R.id.sub_option_two_iv:
                Intent intent2 = new Intent(this, UserInfoActivity.class);
                SimpleUser user = new SimpleUser();
                user.setId(targetId);
                intent2.putExtra("SIMPLE_USER", user);
                startActivity(intent2);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: emotions first, then views, then the call-end receiver, then
        // messages.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        GlobalApplication.alarmHelper.addAlarm("com.fenvelio.gamestrategy.activity.ChatDetailListActivity", 0L, this);
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        initStaticEmotions();
        initViews();
        registerCallEndReceiver();
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApplication.alarmHelper.removeAlarm("com.fenvelio.gamestrategy.activity.ChatDetailListActivity");
        // Cancels requestTask if one exists and clears it.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", this);
        // Pairs with registerCallEndReceiver in onCreate.
        unregisterReceiver(callEndReceiver);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selects exactly one dot, the one whose child index equals the new page index, and deselects
     * the rest.
     */
    @Override
    public void onPageSelected(int position) {
        View view;
        for (int i = 0; i < emotionDots.getChildCount(); i++) {
            view = emotionDots.getChildAt(i);
            if (i == position) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    @Override
    protected void onResume() {
        // Registered here and unregistered in onStop, so call-time updates reach this screen only
        // between these two callbacks.
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
        // The call status bar is shown only when the call screen is visible and its number equals
        // this targetId.
        if (TelephoneCallActivity.activityVisible
                && targetId.equals(TelephoneCallActivity.phoneNumber)) {
            callStatusLayout.setVisibility(View.VISIBLE);
        } else {
            callStatusLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME", this);
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a call is visible, this shows a toast and returns false, so the event is not
        // consumed and no recording starts. Otherwise every event is consumed.
        boolean handled = true;
        if (TelephoneCallActivity.activityVisible) {
            CommonUtility.showToast(this, "当前正在语音通话，请结束后重试");
            handled = false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    voiceEdit
                            .setBackgroundResource(R.drawable.send_voice_pressed);
                    voiceEdit.setText(getString(R.string.release_to_end));
                    downY = event.getY();
                    showRecordingPopup();
                    break;
                case MotionEvent.ACTION_UP:
                    voiceEdit
                            .setBackgroundResource(R.drawable.send_voice_normal);
                    voiceEdit.setText(getString(R.string.pressed_to_speak));
                    if (recordingPopup != null) {
                        recordingPopup.dismiss();
                    }
                    if (audioRecorder != null) {
                        // A new Handler here binds to the looper of the thread that dispatches
                        // touch events, so the stop runnable runs later on that thread.
                        new Handler()
                                .post(new VoiceRecordStopRunnable2(this));
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = event.getY();
                    // Cancels when the finger moves more than 200 pixels up or down. For example,
                    // downY 600 and moveY 380 gives 220 > 200, so the recorder stops at once and
                    // recordCanceled is set.
                    if (Math.abs(moveY - downY) > 200) {
                        voiceEdit.setText(getString(R.string.release_finger_cancle));
                        if (recordingMsgView != null) {
                            recordingMsgView.setText(getString(R.string.release_finger_cancle));
                        }
                        if (recordingAnimation != null) {
                            recordingAnimation.stop();
                        }
                        if (audioRecorder != null) {
                            audioRecorder.stopRecord();
                        }
                        recordCanceled = true;
                    }
                    break;
            }
        }
        return handled;
    }

    /**
     * Field initializers run before onCreate, so handler and callEndReceiver exist by the time
     * registerCallEndReceiver, onClick and notify use them.
     */
    Handler handler = new ChatDetailHandler(this);
    private BroadcastReceiver callEndReceiver = new CallEndReceiver(this);
}
