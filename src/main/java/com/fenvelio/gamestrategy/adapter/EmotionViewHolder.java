/*
 * Caches the label and icon views of one ChatEmotionGridviewAdapter cell, plus the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EmotionViewHolder {

	final ChatEmotionGridviewAdapter adapter;

	EmotionViewHolder(ChatEmotionGridviewAdapter adapter) {
		this.adapter = adapter;
	}

	TextView labelView;
	ImageView iconView;
}
