/*
 * Click listener that marks one game area as the only selected entry in the adapter's map. It then
 * asks the anchor floating view to filter by that area.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.constom.window.im.FloatOfficalGroupInfoView;

class GameAreaSelectListener implements View.OnClickListener {
	
	final int position;
	final PopSelectGameAreaAdapter adapter;

	GameAreaSelectListener(PopSelectGameAreaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The loop runs once per map entry and reads areas by the same index, so areas needs at
		// least that many items.
		for (int i = 0; i < adapter.selectedMap.size(); i++) {
			if (i == position) {
				adapter.selectedMap.put(adapter.areas.get(i), true);
			} else {
				adapter.selectedMap.put(adapter.areas.get(i), false);
			}
		}
		((FloatOfficalGroupInfoView)adapter.anchorView).filterByArea(adapter.areas.get(position));
	}

}
