/*
 * Plays a grid video by opening VideoViewPlayingActivity with the chosen stream URL as the intent
 * data.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenvelio.gamestrategy.activity.VideoViewPlayingActivity;
import com.fenvelio.gamestrategy.bean.square.GameVideo;

class VideoGridClickListener implements View.OnClickListener{
	
	final VideoGridAdapter adapter;
	final GameVideo video;
	
	VideoGridClickListener(VideoGridAdapter adapter, GameVideo video) {
		this.adapter = adapter;
		this.video = video;
	}
	
	@Override
	public void onClick(View v) {
		// Each check fills url only while it is still empty, so the first non-empty URL in the
		// order high, super, standard, fluency wins. For example, with only standard and fluency
		// set, standard is used. With none set, the activity receives an empty URI.
		String url = "";
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(video.getHighUrl())) {
			url = video.getHighUrl();
		}
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(video.getSuperUrl())) {
			url = video.getSuperUrl();
		}
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(video.getStandardUrl())) {
			url = video.getStandardUrl();
		}
		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(video.getFluencyUrl())){
			url = video.getFluencyUrl();
		}
		Intent intent = new Intent();
		intent.setClass(adapter.context, VideoViewPlayingActivity.class);
		intent.setData(Uri.parse(url));
		adapter.context.startActivity(intent);
	}
}
