package com.fenvelio.gamestrategy.constom.window;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the forum menu while the post list is dragged up and shows it again when it is dragged
 * down, once the drag passes 3 dp. The list still receives every event.
 */
class ForumListTouchListener implements View.OnTouchListener {
	final FloatForumListView forumView;
	float downY;
	final int threshold = 3;
	boolean scrolling;

	ForumListTouchListener(FloatForumListView forumView) {
		this.forumView = forumView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (action == MotionEvent.ACTION_MOVE) {
			int delta = forumView.toDp((int) (event.getY() - downY));
			if (delta <= -threshold && !scrolling) {
				scrolling = true;
				forumView.hideMenu();
			} else if (delta > threshold && scrolling) {
				scrolling = false;
				forumView.showMenu();
			}
			if ((scrolling && delta <= -threshold) || (!scrolling && delta > 0)) {
				downY = event.getY();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			downY = 0;
		}
		return false;
	}
}
