/*
 * Click listener that opens the big-picture screen for one thumbnail and hands over the adapter's
 * full picture list.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.BigPictureViewActivity;

class PictureThumbClickListener implements View.OnClickListener {
	
	final int position;
	final PictureDetailAdapter adapter;
	
	PictureThumbClickListener(PictureDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, BigPictureViewActivity.class);
		// The position is shifted to one-based before sending, so thumbnail 2 is sent as 3.
		intent.putExtra("position", position + 1);
		intent.putExtra("imgUrls", adapter.pictures);
		adapter.context.startActivity(intent);
	}

}
