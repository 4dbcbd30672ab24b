package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//礼包列表礼包条目视图
class GiftMianViewHolder {
	public RelativeLayout rootLayout;
	public TextView dateText;
	ImageView iconView;
	TextView statusText;
	TextView tagText;
	public TextView priceText;
	public TextView titleText;
	
	final GiftMianAdapter adapter;
	GiftMianViewHolder(GiftMianAdapter adapter) {
		this.adapter = adapter;
	}
}
