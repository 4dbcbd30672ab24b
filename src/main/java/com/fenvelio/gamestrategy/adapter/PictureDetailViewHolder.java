/*
 * Caches one picture-detail row's header, count and subtitle text views and its subsampling image
 * view, along with the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

import com.fenvelio.gamestrategy.constom.SubsamplingScaleImageView;

class PictureDetailViewHolder {

	public TextView countView;
	public TextView subtitleView;
	
	public SubsamplingScaleImageView imageView;

	TextView headerView;
	
	final PictureDetailAdapter adapter;

	PictureDetailViewHolder(PictureDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
