/*
 * Caches the root layout and the name, count and thumbnail views of one album cell for
 * GridViewShowAlbumAdapter to rebind.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//相册视图
class AlbumViewHolder {

	RelativeLayout rootLayout;
	TextView nameText;
	TextView countText;
	ImageView thumbView;
	
	final GridViewShowAlbumAdapter adapter;
	
	AlbumViewHolder(GridViewShowAlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
