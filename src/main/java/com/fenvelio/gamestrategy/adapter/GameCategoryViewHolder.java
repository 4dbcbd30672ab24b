/*
 * Caches the views of one game row for GameCategorydapter: icon, name, size, rating bar,
 * description, count, label, badge, arrow, and the top, bottom and right layouts. It stores view
 * references and the owning adapter and has no behaviour of its own.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

//游戏分类视图
class GameCategoryViewHolder {
	  public TextView countText;
	  public RelativeLayout bottomLayout;
	  public TextView subText;
	  public RatingBar ratingBar;
	  public TextView sizeText;
	  public TextView nameText;
	  public ImageView iconView;
	  TextView descText;
	  public RelativeLayout topLayout;
	  ImageView arrowView;
	  public RelativeLayout rightLayout;
	  TextView labelText;
	  ImageView badgeView;
	  
	  final GameCategorydapter adapter;
	  
	  GameCategoryViewHolder(GameCategorydapter adapter) {
		  this.adapter = adapter;
	  }
}
