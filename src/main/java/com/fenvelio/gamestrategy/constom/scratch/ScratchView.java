package com.fenvelio.gamestrategy.constom.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch-off cover: a coloured layer that the finger wipes away along its path. When the part
 * wiped off reaches the given percentage of the card's area, the whole cover is cleared and the
 * listener is told, once.
 */
public class ScratchView extends View {

	private final int totalArea;
	private final IScratchListener listener;
	private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Bitmap cover;
	private Canvas coverCanvas;
	private int coverColor = Color.LTGRAY;
	private int finishPercent = 50;
	private boolean completed;
	private float lastX;
	private float lastY;

	/**
	 * totalArea is the card's area in pixels (width times height), against which the wiped part
	 * is measured.
	 */
	public ScratchView(Context context, int totalArea, IScratchListener listener) {
		super(context);
		this.totalArea = totalArea;
		this.listener = listener;
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setStrokeWidth(30);
	}

	/**
	 * Sets the cover colour, the width of the finger's stroke in pixels and the percentage of the
	 * card that must be wiped off to finish, and covers the card again.
	 */
	public void initScratchCard(int color, int strokeWidth, int percent) {
		coverColor = color;
		erasePaint.setStrokeWidth(strokeWidth);
		finishPercent = percent;
		completed = false;
		if (coverCanvas != null) {
			coverCanvas.drawColor(coverColor);
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			coverCanvas = new Canvas(cover);
			coverCanvas.drawColor(completed ? Color.TRANSPARENT : coverColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cover != null && !completed) {
			canvas.drawBitmap(cover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (completed || coverCanvas == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			coverCanvas.drawPath(path, erasePaint);
			lastX = x;
			lastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			coverCanvas.drawPath(path, erasePaint);
			path.reset();
			checkCompleted();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Counts the cleared pixels on a grid of every fourth pixel and compares them with the card's
	 * area.
	 */
	private void checkCompleted() {
		int width = cover.getWidth();
		int height = cover.getHeight();
		int step = 4;
		int cleared = 0;
		for (int x = 0; x < width; x += step) {
			for (int y = 0; y < height; y += step) {
				if (Color.alpha(cover.getPixel(x, y)) == 0) {
					cleared++;
				}
			}
		}
		long clearedArea = (long) cleared * step * step;
		int area = totalArea > 0 ? totalArea : width * height;
		if (clearedArea * 100 >= (long) area * finishPercent) {
			completed = true;
			cover.eraseColor(Color.TRANSPARENT);
			if (listener != null) {
				listener.onScratchComplete();
			}
		}
	}
}
