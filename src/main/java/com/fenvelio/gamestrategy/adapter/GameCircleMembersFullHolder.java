/*
 * Holds the views of a full GameCircleMembersListAdapter row: date, name, level, like, reply,
 * info, time and count text, the icon and badge, and a public title and content layout.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//游戏圈成员完整条目视图
class GameCircleMembersFullHolder {
	TextView dateText;
	ImageView iconView;
	TextView nameText;
	ImageView badgeView;
	TextView levelText;
	TextView likeText;
	TextView replyText;
	public TextView titleText;
	public LinearLayout contentLayout;
	TextView infoText;
	TextView timeText;
	TextView countText;
	
	final GameCircleMembersListAdapter adapter;
	
	GameCircleMembersFullHolder(GameCircleMembersListAdapter adapter) {
		this.adapter = adapter;
	}
}
