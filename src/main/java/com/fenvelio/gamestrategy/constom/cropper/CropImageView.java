package com.fenvelio.gamestrategy.constom.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted in the view with a crop window over it. Dragging a corner moves its two
 * edges, dragging near an edge moves that edge, and dragging inside moves the whole window. The
 * area outside the window is dimmed. getCroppedImage returns the part of the picture inside it.
 */
public class CropImageView extends ImageView {

	private final Paint borderPaint = new Paint();
	private final Paint surroundPaint = new Paint();
	private final Paint cornerPaint = new Paint();
	private final float handleRadius;
	private final float snapRadius;
	private final float cornerLength;
	private Rect imageRect = new Rect();
	private CropHandler pressedHandler;
	private Edge pressedEdge;
	private boolean movingWindow;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		handleRadius = 24 * density;
		snapRadius = 3 * density;
		cornerLength = 16 * density;
		setScaleType(ScaleType.FIT_CENTER);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2 * density);
		cornerPaint.setStyle(Paint.Style.STROKE);
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setStrokeWidth(4 * density);
		surroundPaint.setColor(Color.argb(0xB0, 0, 0, 0));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		initCropWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			initCropWindow();
		}
	}

	/**
	 * Places the crop window over the picture, inset by a tenth of its size on every side.
	 */
	private void initCropWindow() {
		imageRect = getBitmapRect();
		float insetX = imageRect.width() * 0.1f;
		float insetY = imageRect.height() * 0.1f;
		Edge.LEFT.setCoordinate(imageRect.left + insetX);
		Edge.TOP.setCoordinate(imageRect.top + insetY);
		Edge.RIGHT.setCoordinate(imageRect.right - insetX);
		Edge.BOTTOM.setCoordinate(imageRect.bottom - insetY);
		invalidate();
	}

	/**
	 * Where the fitted picture lies in the view, in view pixels.
	 */
	private Rect getBitmapRect() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return new Rect(0, 0, getWidth(), getHeight());
		}
		float[] values = new float[9];
		getImageMatrix().getValues(values);
		int left = (int) values[2];
		int top = (int) values[5];
		int width = Math.round(d.getIntrinsicWidth() * values[0]);
		int height = Math.round(d.getIntrinsicHeight() * values[4]);
		return new Rect(left, top, left + width, top + height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float l = Edge.LEFT.getCoordinate();
		float t = Edge.TOP.getCoordinate();
		float r = Edge.RIGHT.getCoordinate();
		float b = Edge.BOTTOM.getCoordinate();
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, surroundPaint);
		canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, surroundPaint);
		canvas.drawRect(imageRect.left, t, l, b, surroundPaint);
		canvas.drawRect(r, t, imageRect.right, b, surroundPaint);
		canvas.drawRect(l, t, r, b, borderPaint);
		canvas.drawLine(l, t, l + cornerLength, t, cornerPaint);
		canvas.drawLine(l, t, l, t + cornerLength, cornerPaint);
		canvas.drawLine(r, t, r - cornerLength, t, cornerPaint);
		canvas.drawLine(r, t, r, t + cornerLength, cornerPaint);
		canvas.drawLine(l, b, l + cornerLength, b, cornerPaint);
		canvas.drawLine(l, b, l, b - cornerLength, cornerPaint);
		canvas.drawLine(r, b, r - cornerLength, b, cornerPaint);
		canvas.drawLine(r, b, r, b - cornerLength, cornerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pickHandle(x, y);
			lastX = x;
			lastY = y;
			if (pressedHandler != null || pressedEdge != null || movingWindow) {
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (pressedHandler != null) {
				pressedHandler.applyCrop(x, y, 1, imageRect, snapRadius);
			} else if (pressedEdge != null) {
				pressedEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1);
			} else if (movingWindow) {
				moveWindow(x - lastX, y - lastY);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressedHandler = null;
			pressedEdge = null;
			movingWindow = false;
			invalidate();
			return true;
		}
		return false;
	}

	/**
	 * Corners win over edges and edges over the inside, each within the handle radius.
	 */
	private void pickHandle(float x, float y) {
		pressedHandler = null;
		pressedEdge = null;
		movingWindow = false;
		float l = Edge.LEFT.getCoordinate();
		float t = Edge.TOP.getCoordinate();
		float r = Edge.RIGHT.getCoordinate();
		float b = Edge.BOTTOM.getCoordinate();
		boolean nearLeft = Math.abs(x - l) <= handleRadius;
		boolean nearRight = Math.abs(x - r) <= handleRadius;
		boolean nearTop = Math.abs(y - t) <= handleRadius;
		boolean nearBottom = Math.abs(y - b) <= handleRadius;
		boolean withinX = x > l - handleRadius && x < r + handleRadius;
		boolean withinY = y > t - handleRadius && y < b + handleRadius;
		if (nearTop && nearLeft) {
			pressedHandler = new CornerHandler(Edge.TOP, Edge.LEFT);
		} else if (nearTop && nearRight) {
			pressedHandler = new CornerHandler(Edge.TOP, Edge.RIGHT);
		} else if (nearBottom && nearLeft) {
			pressedHandler = new CornerHandler(Edge.BOTTOM, Edge.LEFT);
		} else if (nearBottom && nearRight) {
			pressedHandler = new CornerHandler(Edge.BOTTOM, Edge.RIGHT);
		} else if (nearLeft && withinY) {
			pressedEdge = Edge.LEFT;
		} else if (nearRight && withinY) {
			pressedEdge = Edge.RIGHT;
		} else if (nearTop && withinX) {
			pressedEdge = Edge.TOP;
		} else if (nearBottom && withinX) {
			pressedEdge = Edge.BOTTOM;
		} else if (x > l && x < r && y > t && y < b) {
			movingWindow = true;
		}
	}

	/**
	 * Moves the whole window, stopping at the picture's edges.
	 */
	private void moveWindow(float dx, float dy) {
		dx = Math.max(imageRect.left - Edge.LEFT.getCoordinate(), Math.min(imageRect.right - Edge.RIGHT.getCoordinate(), dx));
		dy = Math.max(imageRect.top - Edge.TOP.getCoordinate(), Math.min(imageRect.bottom - Edge.BOTTOM.getCoordinate(), dy));
		Edge.LEFT.offset(dx);
		Edge.RIGHT.offset(dx);
		Edge.TOP.offset(dy);
		Edge.BOTTOM.offset(dy);
	}

	/**
	 * The part of the shown picture inside the crop window, at the picture's own resolution; null
	 * when no bitmap is shown.
	 */
	public Bitmap getCroppedImage() {
		Drawable d = getDrawable();
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null || imageRect.width() <= 0 || imageRect.height() <= 0) {
			return null;
		}
		Bitmap source = ((BitmapDrawable) d).getBitmap();
		float scaleX = source.getWidth() / (float) imageRect.width();
		float scaleY = source.getHeight() / (float) imageRect.height();
		int x = Math.max(0, (int) ((Edge.LEFT.getCoordinate() - imageRect.left) * scaleX));
		int y = Math.max(0, (int) ((Edge.TOP.getCoordinate() - imageRect.top) * scaleY));
		int width = Math.min(source.getWidth() - x, (int) (Edge.getWidth() * scaleX));
		int height = Math.min(source.getHeight() - y, (int) (Edge.getHeight() * scaleY));
		if (width <= 0 || height <= 0) {
			return null;
		}
		return Bitmap.createBitmap(source, x, y, width, height);
	}

	/**
	 * A corner moves its two edges freely, with no fixed aspect ratio.
	 */
	static class CornerHandler extends CropHandler {

		CornerHandler(Edge verticalEdge, Edge horizontalEdge) {
			super(verticalEdge, horizontalEdge);
		}

		@Override
		void applyCrop(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
			updateEdges(x, y, imageRect, snapRadius);
		}
	}
}
