/*
 * Lists the signed-in user's system messages from ChatMessageDao. On a tap, it passes the chosen
 * message's type, data value, content and data type to CommonUtility.mqttMsgType together with a
 * new empty Intent.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.SystemMsgAdapter;
import com.fenvelio.gamestrategy.bean.SystemMessage;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private LinearLayout backLayout;
	private List<SystemMessage> messages;
	private SystemMsgAdapter msgAdapter;
	private ChatMessageDao messageStore;
	
	private void loadMessages(){
		messageStore = ChatMessageDao.getInstance(this);
		// getUserValue() must return a user here, because its id selects which messages are
		// loaded.
		String userId = PreferenceUtils.getUserValue().getId();
		// The adapter and onItemClick use this one list, so a tap's position indexes straight into
		// it. Replacing one of them without the other would send taps to the wrong message.
		messages = messageStore.getSystemMessages(userId);
		msgAdapter = new SystemMsgAdapter(messages, this, false);
		listView.setAdapter(msgAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message);
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		loadMessages();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SystemMessage message = messages.get(position);
		Intent intent = new Intent();
		// getDataType() is turned into a string by concatenation, so a data type of 2 is passed as
		// "2".
		CommonUtility.mqttMsgType(this, message.getType(), intent, message.getDataValue(), message.getContent(),message.getDataType()+"", "",true);
	}
	
}
