/*
 * Caches one recent-contact row's icon and its name, address, level, action and time text views,
 * plus its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecentContactViewHolder {

	ImageView iconView;
	TextView nameView;
	TextView addressView;
	TextView levelView;
	TextView actionView;
	
	TextView timeView;

	final RecentContactListAdapter adapter;

	RecentContactViewHolder(RecentContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
