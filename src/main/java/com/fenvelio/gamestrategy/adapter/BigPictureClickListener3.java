/*
 * Click listener that opens the big-picture screen for one row. It passes the adapter's picture
 * list and a one-based position.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.BigPictureViewActivity;

class BigPictureClickListener3 implements View.OnClickListener {
	
	final int position;
	final PictureDetailAdapter adapter;
	
	BigPictureClickListener3(PictureDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, BigPictureViewActivity.class);
		// The position extra is one-based, so the row at position 0 is sent as 1.
		intent.putExtra("position", position + 1);
		intent.putExtra("imgUrls", adapter.pictures);
		adapter.context.startActivity(intent);
	}

}
