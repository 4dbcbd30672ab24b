/*
 * Sends a like for one video and, on success, updates its row in place. The like view gets the
 * highlighted icon and the new count, the video's likes field is raised by one, and a likeVideo+id
 * preference is set, which VideoListActionListener checks to refuse a second like.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.GameVideo;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class VideoLikeRequestTask extends LikeGameRequestTask{
	
	final VideoListAdapter adapter;
	final TextView likeView;
	final GameVideo video;
	
	VideoLikeRequestTask(VideoListAdapter adapter, Context context, View loadingView, boolean usePd, String gid,
			String name, String guideId, String title,
			String targetId, String content, String logo,
			String url, String id, int likeType,
			TextView likeView, GameVideo video) {
		super(context, loadingView, usePd, gid, name, guideId, title,
				targetId, content, logo, url, id, likeType);
		this.adapter = adapter;
		this.likeView = likeView;
		this.video = video;
	}

	@Override
	public void onPost(boolean result, Data<Body> data, String info) {
		if (result) {
			Drawable highlight = adapter.activity.getResources().getDrawable(R.drawable.item_option_has_like);
			// Drawables passed to setCompoundDrawables need explicit bounds to be drawn, so the
			// drawable's minimum size is used.
			highlight.setBounds(0, 0, highlight.getMinimumWidth(), highlight.getMinimumHeight());
			likeView.setCompoundDrawables(highlight, null, null, null);
			// Likes are stored as a string and parsed each time, so a stored "5" is shown as 6 and
			// saved back as "6".
			likeView.setText(adapter.activity.getString(R.string.good) + (Integer.valueOf(video.getLikes()) + 1));
			video.setLikes("" + (Integer.valueOf(video.getLikes()) + 1));
			PreferenceUtils.setBooleanValue("likeVideo" + video.getId(), true);
		}
	}
}
