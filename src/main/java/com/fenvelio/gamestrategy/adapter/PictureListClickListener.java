/*
 * Click listener that opens the picture detail screen for one entry of the adapter's parent list.
 * It passes that entry's pictures and title as extras.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.PictureDetailActivity;
import com.fenvelio.gamestrategy.bean.square.Picture;

import java.util.ArrayList;

class PictureListClickListener implements View.OnClickListener {
	
	final PictureListAdapter adapter;
	final int position;
	
	PictureListClickListener(PictureListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The position is read at click time, so the parents list must still hold an entry at that
		// index.
		ArrayList<Picture> pictures = adapter.parents.get(position).getPictures();
		Intent intent = new Intent(adapter.context, PictureDetailActivity.class);
		intent.putExtra("pictures", pictures);
		intent.putExtra("title", adapter.parents.get(position).getTitle());
		adapter.context.startActivity(intent);
	}

}
