/*
 * Caches the select layout, the MyImageView picture, the root layout, and the label and icon views
 * of one GridViewShowPicAdapter cell, plus the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvelio.gamestrategy.constom.MyImageView;

//图片视图
class PicViewHolder {

	RelativeLayout selectLayout;
	MyImageView picView;
	public RelativeLayout rootLayout;
	TextView labelText;
	ImageView iconView;
	
	final GridViewShowPicAdapter adapter;
	
	PicViewHolder(GridViewShowPicAdapter adapter) {
		this.adapter = adapter;
	}
}
