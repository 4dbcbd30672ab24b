/*
 * Caches the root layout, the remain, end-time, name and label text, the icon and the claim button
 * of one GiftMianAdapter row.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//礼包列表礼包条目视图
class GiftMianViewHolder {
	public RelativeLayout rootLayout;
	public TextView remainText;
	ImageView iconView;
	TextView endTimeText;
	TextView nameText;
	public TextView labelText;
	public TextView claimButton;
	
	final GiftMianAdapter adapter;
	GiftMianViewHolder(GiftMianAdapter adapter) {
		this.adapter = adapter;
	}
}
