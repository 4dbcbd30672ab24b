package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable row of page dots; the drawable's level picks the highlighted dot (level modulo the
 * count, so an offset gallery position can be passed straight in). onDark picks light dots for a
 * dark background, otherwise dark dots.
 */
public class PageIndicatorDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int count;
	private final int dotSize;
	private final int gap;
	private final int selectedColor;
	private final int normalColor;

	public PageIndicatorDrawable(Context context, int count, boolean onDark) {
		this.count = count;
		float density = context.getResources().getDisplayMetrics().density;
		dotSize = (int) (8 * density);
		gap = (int) (6 * density);
		if (onDark) {
			selectedColor = Color.WHITE;
			normalColor = Color.GRAY;
		} else {
			selectedColor = Color.DKGRAY;
			normalColor = Color.LTGRAY;
		}
	}

	@Override
	protected boolean onLevelChange(int level) {
		invalidateSelf();
		return true;
	}

	@Override
	public int getIntrinsicWidth() {
		return count * dotSize + Math.max(0, count - 1) * gap;
	}

	@Override
	public int getIntrinsicHeight() {
		return dotSize;
	}

	@Override
	public void draw(Canvas canvas) {
		if (count <= 0) {
			return;
		}
		Rect bounds = getBounds();
		int selected = getLevel() % count;
		float left = bounds.left + (bounds.width() - getIntrinsicWidth()) / 2f;
		float cy = bounds.exactCenterY();
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selected ? selectedColor : normalColor);
			canvas.drawCircle(left + i * (dotSize + gap) + dotSize / 2f, cy, dotSize / 2f, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
