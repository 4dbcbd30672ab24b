/*
 * Caches the action button and the avatar, icon, time, name and info views of one
 * GameCircleHideAdapter row; only actionButton is public.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

//屏蔽圈子条目视图
class GameCircleHideViewHolder {
	 public Button actionButton;
	 ImageView avatarView;
	  TextView timeText;
	  ImageView iconView;
	  TextView nameText;
	  TextView infoText;
	  
	  final GameCircleHideAdapter adapter;
	  
	  GameCircleHideViewHolder(GameCircleHideAdapter adapter) {
		  this.adapter = adapter;
	  }
}
