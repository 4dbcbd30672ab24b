/*
 * Plays the video at a fixed row position in adapter.videos by opening VideoViewPlayingActivity
 * from the adapter's activity, with the picked URL as intent data.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenvelio.gamestrategy.activity.VideoViewPlayingActivity;

class VideoListClickListener implements View.OnClickListener{
	
	final VideoListAdapter adapter;
	final int position;
	
	VideoListClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The first non-empty URL in the order high, super, standard, fluency is kept, because
		// each later check runs only while url is still empty. If all four are empty, the URI is
		// empty.
		String url = "";
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(adapter.videos.get(position).getHighUrl())) {
			url = adapter.videos.get(position).getHighUrl();
		}
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(adapter.videos.get(position).getSuperUrl())) {
			url = adapter.videos.get(position).getSuperUrl();
		}
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(adapter.videos.get(position).getStandardUrl())) {
			url = adapter.videos.get(position).getStandardUrl();
		}
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(adapter.videos.get(position).getFluencyUrl())){
			url = adapter.videos.get(position).getFluencyUrl();
		}
		Intent intent = new Intent();
		intent.setClass(adapter.activity, VideoViewPlayingActivity.class);
		intent.setData(Uri.parse(url));
		adapter.activity.startActivity(intent);
	}
}
