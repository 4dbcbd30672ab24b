/*
 * Click listener for a system message's action that branches on the message type. Type 2 opens the
 * message big window with the title and data value, and type 3 downloads from the data value.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.SystemMessage;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;

class SystemMsgActionListener implements View.OnClickListener {
	
	final SystemMessage message;
	final SystemMsgAdapter adapter;
	
	SystemMsgActionListener(SystemMsgAdapter adapter, SystemMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		String dataValue = message.getDataValue();
		// Any other type leaves the click without effect.
		switch (message.getType()) {
		case 2:
			MessageWindowManager.createBigWindow(adapter.context, "", null, message.getTitle(), message.getDataValue(), 4, true);
			break;
		case 3:// download
			CommonUtility.directDown(adapter.context, dataValue);
			break;
		}
	}
}
