/*
 * Holds the title and date text views of one GameDetailInfoAdapter row and its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

//游戏详情资讯视图
class GameDetailInfoViewHolder {
	public TextView titleText;
	public TextView dateText;
	
	final GameDetailInfoAdapter adapter;
	
	GameDetailInfoViewHolder(GameDetailInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
