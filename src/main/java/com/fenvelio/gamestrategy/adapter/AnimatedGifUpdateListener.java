/*
 * Redraws a message text view each time an animated emotion GIF reports a new frame;
 * postInvalidate can be called from any thread.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

class AnimatedGifUpdateListener implements EmotionAnimatedGifDrawable.UpdateListener {
	final GroupMessageAdapter adapter;
	final TextView view;

	AnimatedGifUpdateListener(GroupMessageAdapter adapter, TextView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void update() {
		view.postInvalidate();
	}
}
