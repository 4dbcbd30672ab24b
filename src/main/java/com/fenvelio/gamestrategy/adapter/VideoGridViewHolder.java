/*
 * Caches the thumbnail and title views of one VideoGridAdapter cell, with its owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoGridViewHolder {
	
	final VideoGridAdapter adapter;
	
	VideoGridViewHolder(VideoGridAdapter adapter){
		this.adapter = adapter;
	}
	
	ImageView thumbnailView;
	TextView titleView;
}
