/*
 * Opens the gift pack at this position. In anchor-view mode it hands the pack to
 * GuideWindowManager through its static pack field and opens the big window. Otherwise it starts
 * GiftDetailActivity with the pack as a Serializable extra.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GiftDetailActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.io.Serializable;

//礼包列表礼包条目点击事件
class GiftItemClickListener implements View.OnClickListener {

	final GiftMianAdapter adapter;
	final int position;
	
	GiftItemClickListener(GiftMianAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.useAnchorView) {
			GlobalApplication.idCountMap.put(4, 15);
			GuideWindowManager.pack = adapter.packs.get(position);
			GuideWindowManager.createBigWindow(adapter.context
					, adapter.pageName, "", "", "", "", null, 6, true);
		} else {
			Intent intent = new Intent();
			intent.putExtra("pack", (Serializable) adapter.packs.get(position));
			intent.setClass(adapter.context, GiftDetailActivity.class);
			// This path needs adapter.fragment to be set, and the result returns to that fragment
			// under request code 200.
			adapter.fragment.startActivityForResult(intent, 200);
			
			GlobalApplication.idMap.put(4, 15);
		}
	}
}
