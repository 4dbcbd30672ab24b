package com.fenvelio.gamestrategy.constom;

import android.graphics.Canvas;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Zooms the menu behind the content in as it opens: it grows from 70% to full size, centred.
 */
public class BehindCanvasTransformer implements SlidingMenu.CanvasTransformer {

	@Override
	public void transformCanvas(Canvas canvas, float percentOpen) {
		float scale = (float) (percentOpen * 0.3 + 0.7);
		canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
	}
}
