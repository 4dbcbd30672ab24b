/*
 * Update listener for an animated GIF drawable that redraws one text view. postInvalidate lets
 * update be called from any thread.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

/** 视图需要刷新的观察者。 */
class ViewRefreshListener implements EmotionAnimatedGifDrawable.UpdateListener {

	final TextView view;
	final RecentConversationAdapter adapter;

	ViewRefreshListener(RecentConversationAdapter adapter, TextView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void update() {
		view.postInvalidate();
	}
}
