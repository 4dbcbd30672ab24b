/*
 * Floating chat window with one peer: it loads the stored history between the current user and the
 * peer, shows it in a list, and appends and sends new text messages. The constructor registers an
 * alarm under the chat detail activity name, inflates the layout and copies the peer's and own ids
 * and photos. Closing the window or tapping the title removes the big window and unregisters that
 * alarm. Sending appends a local message and then runs SendMessageTask in the background.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.MessageAdapter;
import com.fenvelio.gamestrategy.alarm.IAlarm;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.ArrayList;
import java.util.List;

public class FloatUserSendMessageView extends BaseLinearLayout implements View.OnClickListener, IAlarm {
	private ImageView closeView;
	private TextView titleView;
	private EditText messageEdit;
	private TextView sendButton;
	private ListView messageListView;

	private String tag;
	private Context context;
	private MessageAdapter messageAdapter;
	private ChatMessageDao messageDao;
	private RecentConversationDao userDao;

	private List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private String peerId;
	private String peerNickname;
	private String peerPhoto;
	private String ownId;
	private String ownPhoto;

	public FloatUserSendMessageView(Context context, String tag, SimpleUser user) {
		super(context);
		GlobalApplication.alarmHelper.addAlarm("com.fenvelio.gamestrategy.activity.ChatDetailListActivity", 0L, this);
		this.context = context;
		this.tag = tag;
		LayoutInflater.from(context).inflate(R.layout.float_chat_detail, this);
		peerId = user.getId();
		peerNickname = user.getNickname();
		peerPhoto = user.getPhoto();
		UserInfo userInfo = PreferenceUtils.getUserValue();
		ownId = userInfo.getId();
		ownPhoto = userInfo.getPhoto();
		// initViews must run before loadChatHistory, which sets the adapter on messageListView.
		initViews();
		loadChatHistory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			// Close removes the big window and reopens the small window with tag. The title passes
			// true as the third argument instead and opens no small window.
			CircleWindowManager.removeBigWindow(context, 2, false, false);
			GuideWindowManager.createSmallWindow(context, tag);
			GlobalApplication.alarmHelper.removeAlarm("com.fenvelio.gamestrategy.activity.ChatDetailListActivity");
			break;
		case R.id.title_tv:
			CircleWindowManager.removeBigWindow(context, 2, true, false);
			GlobalApplication.alarmHelper.removeAlarm("com.fenvelio.gamestrategy.activity.ChatDetailListActivity");
			break;
		case R.id.send_msg_btn:
			sendMessage();
			break;
		}
	}

	private void initViews() {
		closeView = (ImageView) findViewById(R.id.close_iv);
		closeView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setOnClickListener(this);
		titleView.setText(peerNickname);
		messageEdit = (EditText) findViewById(R.id.message_edit_text);
		sendButton = (TextView) findViewById(R.id.send_msg_btn);
		sendButton.setOnClickListener(this);
		messageListView = (ListView) findViewById(R.id.message_list_view);
	}

	/**
	 * Clears the time label of a message that comes less than 60000 ms after the previous one, so
	 * a burst shares one label; for example, 30 s apart hides it and 90 s apart keeps it.
	 */
	private void addMessage(ChatMessage message) {
		if (messages.size() > 0) {
			ChatMessage previous = messages.get(messages.size() - 1);
			if (message.getTime() - previous.getTime() < 60 * 1000) {
				message.setShowtime("");
			}
		}
		messages.add(message);
		// messageAdapter must exist before this runs; it is created in loadChatHistory.
		messageAdapter.notifyDataSetChanged();
	}

	private void loadChatHistory() {
		UserInfo userInfo = PreferenceUtils.getUserValue();
		ownId = userInfo.getId();
		ownPhoto = userInfo.getPhoto();
		messageDao = ChatMessageDao.getInstance(context);
		userDao = RecentConversationDao.getInstance(context);
		// Loads the stored conversation with the fixed argument "4"; a null result leaves messages
		// as the empty list.
		List<ChatMessage> list = messageDao.getChatMessages(ownId, peerId, "4");
		if (list != null) {
			messages = list;
		}
		messageAdapter = new MessageAdapter(messages, context, ownPhoto, peerPhoto, peerId, ownId, true, this, peerNickname);
		messageListView.setAdapter(messageAdapter);
		if (messages.size() > 0) {
			// Scrolls to the last entry so the newest history is in view.
			messageListView.setSelection(messages.size() - 1);
		}
	}

	private void sendMessage() {
		String content = messageEdit.getText().toString();
		// Only null or zero-length text is rejected; whitespace-only text is sent.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		long time = System.currentTimeMillis();
		// The message is added to the list before the request starts, so it appears at once.
		addMessage(new ChatMessage(content, time, true, "1", "0", true, "", "3"));
		if(TextUtils.isEmpty(PreferenceUtils.getUserValue().getId())){
		}
		// Sends the text to peerId off the UI thread, with no loading view and no dialog.
		AsyncUtils.execute(new SendMessageTask(this, context, null, false, peerId, content), new Void[0]);
		
		// The input box is cleared and the list moved to the new last entry after the send is
		// queued.
		messageEdit.setText("");
		messageListView.setSelection(messages.size() - 1);
	}

	@Override
	public void onAlarmTiming() {
		
	}

}
