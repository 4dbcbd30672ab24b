package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.square.GameVideo;

import java.util.List;

/**
 * Grid of videos by title; a tap plays the video.
 */
public class VideoGridAdapter extends BaseAdapter {

	Context context;
	private List<GameVideo> videos;

	public VideoGridAdapter(Context context, List<GameVideo> videos) {
		this.context = context;
		this.videos = videos;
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
		VideoGridViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.video_grid_item, null);
			holder = new VideoGridViewHolder(this);
			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.video_thumb_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.video_title_tv);
			holder.thumbnailView.setImageResource(R.drawable.big_long_pic_default);
			convertView.setTag(holder);
		} else {
			holder = (VideoGridViewHolder) convertView.getTag();
		}
		GameVideo video = videos.get(position);
		holder.titleView.setText(video.getTitle());
		convertView.setOnClickListener(new VideoGridClickListener(this, video));
		return convertView;
	}
}
