/*
 * Stores the icon, count, name, subtitle and thumbnail views of one GameCircleGridAdapter cell,
 * plus the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//游戏圈视图
class GameCircleGridViewHolder {
	ImageView iconView;
	TextView countText;
	TextView nameText;
	TextView subText;
	ImageView thumbView;
	
	final GameCircleGridAdapter adapter;
	
	GameCircleGridViewHolder(GameCircleGridAdapter adapter) {
		this.adapter = adapter;
	}
}
