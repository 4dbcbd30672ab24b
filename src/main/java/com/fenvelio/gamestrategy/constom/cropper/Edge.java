package com.fenvelio.gamestrategy.constom.cropper;

import android.graphics.Rect;

/**
 * The four edges of the crop window. Each holds its coordinate in view pixels (x for LEFT and
 * RIGHT, y for TOP and BOTTOM); there is one crop window on screen at a time, so the coordinates
 * are shared.
 */
enum Edge {
	LEFT, TOP, RIGHT, BOTTOM;

	/** Smallest crop side, in pixels. */
	static final int MIN_CROP_LENGTH_PX = 40;

	private float coordinate;

	void setCoordinate(float coordinate) {
		this.coordinate = coordinate;
	}

	float getCoordinate() {
		return coordinate;
	}

	void offset(float distance) {
		coordinate += distance;
	}

	static float getWidth() {
		return RIGHT.coordinate - LEFT.coordinate;
	}

	static float getHeight() {
		return BOTTOM.coordinate - TOP.coordinate;
	}

	/**
	 * Moves this edge to the touch point, within the picture and keeping the crop window at least
	 * the minimum size; within snapRadius of the picture's own edge it snaps onto that edge.
	 * aspectRatio (width / height) scales the minimum so a wide target keeps a wider minimum
	 * width and a tall one a taller minimum height.
	 */
	void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
		float ratio = aspectRatio > 0 ? aspectRatio : 1;
		float minWidth = MIN_CROP_LENGTH_PX * Math.max(1, ratio);
		float minHeight = MIN_CROP_LENGTH_PX * Math.max(1, 1 / ratio);
		switch (this) {
		case LEFT:
			coordinate = x - imageRect.left < snapRadius ? imageRect.left : Math.max(imageRect.left, Math.min(x, RIGHT.coordinate - minWidth));
			break;
		case RIGHT:
			coordinate = imageRect.right - x < snapRadius ? imageRect.right : Math.min(imageRect.right, Math.max(x, LEFT.coordinate + minWidth));
			break;
		case TOP:
			coordinate = y - imageRect.top < snapRadius ? imageRect.top : Math.max(imageRect.top, Math.min(y, BOTTOM.coordinate - minHeight));
			break;
		case BOTTOM:
			coordinate = imageRect.bottom - y < snapRadius ? imageRect.bottom : Math.min(imageRect.bottom, Math.max(y, TOP.coordinate + minHeight));
			break;
		}
	}
}
