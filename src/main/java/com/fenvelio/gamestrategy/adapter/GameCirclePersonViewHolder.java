/*
 * Caches the views of one GameCirclePersonListAdapter row: root layout, speaker and mic icons,
 * name, level, avatar, info and icon, plus the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//游戏圈成员视图
class GameCirclePersonViewHolder {
	 public LinearLayout rootLayout;
	  ImageView speakerView;
	  ImageView micView;
	  TextView nameText;
	  TextView levelText;
	  ImageView avatarView;
	  TextView infoText;
	  ImageView iconView;
	  
	  final GameCirclePersonListAdapter adapter;
	  
	  GameCirclePersonViewHolder(GameCirclePersonListAdapter adapter) {
		  this.adapter = adapter;
	  }
}
