package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dz.guide.qmcs.R;

/**
 * 广场 tab of the main screen: entries to the fun pictures, the game videos and the activities.
 */
public class SquareActivity extends BaseFrament {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.square_main, container, false);
			rootView.findViewById(R.id.square_picture_rl).setOnClickListener(this);
			rootView.findViewById(R.id.square_video_rl).setOnClickListener(this);
			rootView.findViewById(R.id.square_activity_rl).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.square_picture_rl:
			startActivity(new Intent(getActivity(), PictureListActivity.class));
			break;
		case R.id.square_video_rl:
			startActivity(new Intent(getActivity(), VideoListActivity.class));
			break;
		case R.id.square_activity_rl:
			startActivity(new Intent(getActivity(), ActivityListActivity.class));
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
