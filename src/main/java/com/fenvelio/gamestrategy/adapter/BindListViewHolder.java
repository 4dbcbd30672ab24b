/*
 * Groups the text, icon and unbind-button views of one BindListAdapter row together with a
 * reference to the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class BindListViewHolder {

	final BindListAdapter adapter;

	BindListViewHolder(BindListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView titleView;
	public TextView subtitleView;
	public ImageView iconView;
	public Button unbindButton;
}
