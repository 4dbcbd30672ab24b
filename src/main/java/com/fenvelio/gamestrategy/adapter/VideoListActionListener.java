/*
 * Routes clicks on a video row's like and share views by view id, using the row position captured
 * at creation to find the video in adapter.videos.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;

public class VideoListActionListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	private int position;

	VideoListActionListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_zan_count_tv:
			// A stored likeVideo+id flag means this video was already liked, so only a toast is
			// shown and no like request is sent.
			if (PreferenceUtils.getBooleanValue("likeVideo" + adapter.videos.get(position).getId(), false)) {
				CommonUtility.showToast(adapter.activity, adapter.activity.getString(R.string.already_good));
			} else {
				adapter.likeVideo(adapter.videos.get(position), v);
			}
			break;
		case R.id.member_share_tv: 
			ShareUtils.showSelectView(adapter.activity, adapter.activity.getWindow().getDecorView(), 8, "", adapter.videos.get(position).getTitle(), "");
			break;
		default:
			break;
		}
	}
}
