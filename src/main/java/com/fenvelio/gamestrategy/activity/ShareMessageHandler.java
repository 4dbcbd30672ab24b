/*
 * Handler for the members detail screen. Message 200 carries share text in obj and opens the share
 * picker with the activity's saved picture path. Every message is also passed to the base handler.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvelio.gamestrategy.util.ShareUtils;

class ShareMessageHandler extends Handler {

	final MembersDetailActivity activity;

	ShareMessageHandler(MembersDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 200:
				String content=(String)msg.obj;
				ShareUtils.showSelectView(activity, activity.getWindow().getDecorView(), 7,activity.picPath,content,"");
				break;
		}
		super.handleMessage(msg);
	}
}
