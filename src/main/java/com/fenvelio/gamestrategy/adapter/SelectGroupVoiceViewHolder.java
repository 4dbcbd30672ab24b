/*
 * Caches one selectable group-voice member row's container, checkbox, name and avatar views, plus
 * the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SelectGroupVoiceViewHolder {

	public LinearLayout container;

	public CheckBox checkBox;

	TextView nameView;

	ImageView avatarView;

	final SelectGroupVoiceMemersAdapter adapter;

	SelectGroupVoiceViewHolder(SelectGroupVoiceMemersAdapter adapter) {
		this.adapter = adapter;
	}
}
