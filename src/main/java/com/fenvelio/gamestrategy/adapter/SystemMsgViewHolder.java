/*
 * Holds one system message row's title and time views and its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

class SystemMsgViewHolder {

	TextView titleView;
	
	TextView timeView;
	
	final SystemMsgAdapter adapter;

	SystemMsgViewHolder(SystemMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
