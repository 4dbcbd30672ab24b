/*
 * Lists the logged-in user's system messages in a floating window and routes taps on them. The
 * constructor inflates the layout and wires the views before loadMessages, which needs the
 * ListView. Messages come from the chat message store, keyed by the user id held in preferences.
 * Tapping a row passes that message's fields to CommonUtility.mqttMsgType, and the close icon or
 * the title dismiss the large window.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.SystemMsgAdapter;
import com.fenvelio.gamestrategy.bean.SystemMessage;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;

import java.util.List;

public class FloatSystemMessageDetailView extends BaseLinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView closeView;

	private TextView titleView;

	private ListView messageListView;

	private Context context;

	private SystemMsgAdapter messageAdapter;

	private String windowArg;

	private ChatMessageDao messageDao;

	/**
	 * This is the same list given to the adapter. onItemClick indexes it by row position, so the
	 * rows and this list must stay in the same order.
	 */
	private List<SystemMessage> messages;

	public FloatSystemMessageDetailView(Context context, String windowArg,
			SimpleUser currentUser) {
		super(context);
		this.context = context;
		this.windowArg = windowArg;
		LayoutInflater.from(context).inflate(R.layout.float_system_message_detail,
				this);
		initViews();
		loadMessages();
	}

	/**
	 * Registers this view as the item click listener on the adapter itself rather than on the
	 * ListView.
	 */
	private void loadMessages() {
		messageDao = ChatMessageDao.getInstance(context);
		String currentUserId = PreferenceUtils.getUserValue().getId();
		messages = messageDao.getSystemMessages(currentUserId);
		messageAdapter = new SystemMsgAdapter(messages, context, true);
		messageAdapter.setOnItemClickListener(this);
		messageListView.setAdapter(messageAdapter);
	}

	private void initViews() {
		closeView = (ImageView) findViewById(R.id.close_iv);
		closeView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setOnClickListener(this);
		titleView.setText("系统消息");
		messageListView = (ListView) findViewById(R.id.message_list_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			// Passes false and then shows the small window with windowArg. The title case passes
			// true and opens no small window.
			MessageWindowManager.removeBigWindow(context, 3, false, false);
			GuideWindowManager.createSmallWindow(context, windowArg);
			break;
		case R.id.title_tv:
			MessageWindowManager.removeBigWindow(context, 3, true, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used directly as an index into messages, which relies on the adapter
		// showing this list unchanged, with no header rows.
		SystemMessage msg = messages.get(position);
		Intent it = new Intent();
		// The data type is turned into a string by concatenation, and a new empty Intent is handed
		// over for the callee to fill.
		CommonUtility.mqttMsgType(context, msg.getType(), it,
				msg.getDataValue(), msg.getContent(), msg.getDataType() + "",
				"", true);
	}

}
