package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GuideDetailActivity;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

/**
 * Opens a favourite guide: in the detail screen from the favourites page, in the floating window
 * when there is no fragment.
 */
class FavGuideClickListener implements View.OnClickListener {

	final FavGuideListAdapter adapter;
	final int position;

	FavGuideClickListener(FavGuideListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// a favourite keeps the game id in id and the guide id in guideid
		Guide guide = adapter.guides.get(position);
		if (adapter.fragment == null) {
			GuideWindowManager.createBigWindow(adapter.context,
					guide.getPkg(),
					guide.getId(),
					guide.getBoardid() + "*"
							+ guide.getGuideid() + "*"
							+ guide.getLikes() + "*"
							+ guide.getAppName() + "*"
							+ guide.getGuideUpdateWord() + "*"
							+ guide.getUpdateTime(),
					guide.getGuideUrl(),
					guide.getTitle(),
					null,
					4,
					true);
		} else {
			Intent intent = new Intent();
			intent.setClass(adapter.context, GuideDetailActivity.class);
			intent.putExtra("title", guide.getTitle());
			intent.putExtra("desc", guide.getGuideUpdateWord());
			intent.putExtra("url", guide.getGuideUrl());
			intent.putExtra("gid", guide.getId());
			intent.putExtra("boardid", guide.getBoardid());
			intent.putExtra("guideid", guide.getGuideid());
			intent.putExtra("likes", guide.getLikes());
			intent.putExtra("appName", guide.getAppName());
			intent.putExtra("pkg", guide.getPkg());
			intent.putExtra("mPosition", position);
			// the favourites page reloads when the detail screen returns
			adapter.fragment.startActivityForResult(intent, 100);
		}
	}
}
