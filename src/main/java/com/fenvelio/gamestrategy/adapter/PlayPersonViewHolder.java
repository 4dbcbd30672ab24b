/*
 * Caches the views of one person row (container, avatar, name, added and info text views, and the
 * action button), plus the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PlayPersonViewHolder {

	public LinearLayout container;

	public TextView addedView;
	
	public TextView infoView;
	
	public Button actionButton;
	
	TextView nameView;
	
	ImageView avatarView;
	
	final PlayGamePersonsListAdapter adapter;

	PlayPersonViewHolder(PlayGamePersonsListAdapter adapter) {
		this.adapter = adapter;
	}
}
