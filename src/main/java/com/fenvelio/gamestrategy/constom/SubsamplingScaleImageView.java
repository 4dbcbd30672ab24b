package com.fenvelio.gamestrategy.constom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture view for chats and picture screens: the picture is fitted to the view width and can be
 * zoomed with two fingers (up to four times) and panned with one. A big picture (setBigPic) is
 * decoded subsampled, so neither side exceeds the largest texture a view can draw; other pictures
 * are decoded at full size. Zoom and pan can each be switched off, which leaves a plain fitted
 * picture that still receives clicks.
 */
public class SubsamplingScaleImageView extends ImageView {

	/** Largest bitmap side that a hardware canvas draws. */
	private static final int MAX_SIDE = 4096;
	private static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private boolean bigPic;
	private boolean zoomEnabled = true;
	private boolean panEnabled = true;
	private float lastX;
	private float lastY;
	private boolean dragged;
	private float downX;
	private float downY;

	public SubsamplingScaleImageView(Context context) {
		this(context, null);
	}

	public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float current = currentScale();
				float factor = detector.getScaleFactor();
				float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
				factor = target / current;
				drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	public void setBigPic(boolean bigPic) {
		this.bigPic = bigPic;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setPanEnabled(boolean panEnabled) {
		this.panEnabled = panEnabled;
	}

	/**
	 * Shows the picture file at path; a missing or unreadable file leaves the view empty.
	 */
	public void setImageFile(String path) {
		if (path == null) {
			setImageBitmap(null);
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		setImageBitmap(BitmapFactory.decodeFile(path, options));
	}

	/**
	 * Shows the picture of that name from the app's assets; when there is no such asset the name
	 * is read as a file path.
	 */
	public void setImageAsset(String name) {
		if (name == null) {
			setImageBitmap(null);
			return;
		}
		InputStream in = null;
		try {
			in = getContext().getAssets().open(name);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
			options.inJustDecodeBounds = false;
			in = getContext().getAssets().open(name);
			setImageBitmap(BitmapFactory.decodeStream(in, null, options));
		} catch (IOException e) {
			setImageFile(name);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to release
				}
			}
		}
	}

	private int sampleSize(int width, int height) {
		int sample = 1;
		if (bigPic) {
			while (width / sample > MAX_SIDE || height / sample > MAX_SIDE) {
				sample *= 2;
			}
		}
		return sample;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	/**
	 * Fits the picture to the view width (or height when it is wider than tall relative to the
	 * view) and centres it; a picture taller than the view starts at its top.
	 */
	private void resetMatrix() {
		if (baseMatrix == null) {
			// Called from ImageView's constructor, before this view's fields exist.
			return;
		}
		Drawable d = getDrawable();
		baseMatrix.reset();
		drawMatrix.reset();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			setImageMatrix(baseMatrix);
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		float scale = getWidth() / dw;
		if (dh * scale < getHeight() && dw / dh > (float) getWidth() / getHeight()) {
			scale = Math.min(getWidth() / dw, getHeight() / dh);
		}
		baseMatrix.postScale(scale, scale);
		float dy = dh * scale < getHeight() ? (getHeight() - dh * scale) / 2 : 0;
		baseMatrix.postTranslate((getWidth() - dw * scale) / 2, dy);
		applyMatrix();
	}

	private float currentScale() {
		float[] values = new float[9];
		drawMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the picture from being dragged away from the view's edges, then shows it.
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(drawMatrix);
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			m.mapRect(rect);
			float dx = 0;
			float dy = 0;
			if (rect.width() <= getWidth()) {
				dx = (getWidth() - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < getWidth()) {
				dx = getWidth() - rect.right;
			}
			if (rect.height() <= getHeight()) {
				dy = (getHeight() - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < getHeight()) {
				dy = getHeight() - rect.bottom;
			}
			drawMatrix.postTranslate(dx, dy);
			m.postTranslate(dx, dy);
		}
		setImageMatrix(m);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!zoomEnabled && !panEnabled) {
			return super.onTouchEvent(event);
		}
		if (zoomEnabled) {
			scaleDetector.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			downX = lastX;
			downY = lastY;
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (panEnabled && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				float dx = event.getX() - lastX;
				float dy = event.getY() - lastY;
				if (Math.abs(event.getX() - downX) > 8 || Math.abs(event.getY() - downY) > 8) {
					dragged = true;
				}
				drawMatrix.postTranslate(dx, dy);
				applyMatrix();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			dragged = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			break;
		case MotionEvent.ACTION_UP:
			// A tap that neither dragged nor zoomed is a click.
			if (!dragged) {
				performClick();
			}
			break;
		}
		if (getParent() != null && currentScale() > 1f) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}
}
