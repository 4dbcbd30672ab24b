package com.fenvelio.gamestrategy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.square.GameVideo;
import com.fenvelio.gamestrategy.util.AsyncUtils;

import java.util.List;

/**
 * Videos with their likes; a tap plays the video, the like and share texts like or share it.
 */
public class VideoListAdapter extends BaseAdapter {

	/** content type of a video in like and share requests */
	private static final int TYPE_VIDEO = 8;

	Activity activity;
	List<GameVideo> videos;

	public VideoListAdapter(Activity activity, List<GameVideo> videos) {
		this.activity = activity;
		this.videos = videos;
	}

	/**
	 * Shows the given list (the screen's list after a further page was added to it).
	 */
	public void updateVideos(List<GameVideo> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	/**
	 * Sends a like for the video; on success the like text counts it.
	 */
	void likeVideo(GameVideo video, View likeView) {
		AsyncUtils.execute(new VideoLikeRequestTask(this, activity, null, false, "", "", "", video.getTitle(), "", "", "", "",
				video.getId(), TYPE_VIDEO, (TextView) likeView, video), new Void[0]);
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoListViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.video_list_item, null);
			holder = new VideoListViewHolder(this);
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.video_thumb_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.video_title_tv);
			holder.countView = (TextView) convertView.findViewById(R.id.member_zan_count_tv);
			holder.thumbnailView.setImageResource(R.drawable.big_long_pic_default);
			convertView.setTag(holder);
		} else {
			holder = (VideoListViewHolder) convertView.getTag();
		}
		GameVideo video = videos.get(position);
		holder.titleView.setText(video.getTitle());
		holder.countView.setText(activity.getString(R.string.good) + video.getLikes());
		convertView.setOnClickListener(new VideoListClickListener(this, position));
		VideoListActionListener actionListener = new VideoListActionListener(this, position);
		holder.countView.setOnClickListener(actionListener);
		convertView.findViewById(R.id.member_share_tv).setOnClickListener(actionListener);
		return convertView;
	}
}
