/*
 * Holds the icon, name and avatar views of a simple GameCircleMembersListAdapter row, plus the
 * owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//游戏圈成员简单条目视图
class GameCircleMembersSimpleHolder {
	  ImageView iconView;
	  TextView nameText;
	  ImageView avatarView;
	  
	  final GameCircleMembersListAdapter adapter;
	  
	  GameCircleMembersSimpleHolder(GameCircleMembersListAdapter adapter) {
		  this.adapter = adapter;
	  }
}
