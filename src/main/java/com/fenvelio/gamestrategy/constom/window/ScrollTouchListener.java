/*
 * Hides the game column's menu on an upward drag of at least 3 toDp units and shows it again on a
 * downward drag beyond 3. It measures from a start point that is rebased during the move. It
 * always returns false, so the touched view still receives the events.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener{
	final FloatGameColumnView gameColumn;
	float downY;
	float deltaY;
	final int threshold;
	boolean scrolling;
	
	ScrollTouchListener(FloatGameColumnView gameColumn){
		this.gameColumn = gameColumn;
		threshold = 3;
		downY = 0;
		deltaY = 0;
		scrolling = false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		else if (action == MotionEvent.ACTION_MOVE) {
			deltaY = event.getY() - downY;
			if (gameColumn.toDp((int) deltaY) <= -threshold && !scrolling) {
				scrolling = true;
				gameColumn.hideMenu();
			} else if (gameColumn.toDp((int) deltaY) > threshold && scrolling) {
				scrolling = false;
				gameColumn.showMenu();
			}
			// Rebasing downY measures each stretch of the stroke on its own; for example, after
			// the menu hides at -3, further upward moves restart from the new point.
			if ((scrolling && gameColumn.toDp((int) deltaY) <= -threshold) || (!scrolling && gameColumn.toDp((int) deltaY) > 0)) {
				// reset when:
				// 1, scrolling & move up distance bigger than threshold
				// 2, not scrolling & move down
				downY = event.getY();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			downY = 0;
		}
		return false;
	}

}
