/*
 * Holds the views of a detailed GameCircleMembersListAdapter row: action button, avatar, icon,
 * name, rating bar, and score and level text, plus the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

//游戏圈成员详细条目视图
class GameCircleMembersDetailHolder {
	Button actionButton;
	ImageView avatarView;
	TextView nameText;
	ImageView iconView;
	RatingBar ratingBar;
	TextView scoreText;
	TextView levelText;
	
	final GameCircleMembersListAdapter adapter;
	
	GameCircleMembersDetailHolder(GameCircleMembersListAdapter adapter) {
		this.adapter = adapter;
	}
}
