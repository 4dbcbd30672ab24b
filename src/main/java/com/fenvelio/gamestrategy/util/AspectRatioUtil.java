package com.fenvelio.gamestrategy.util;

/**
 * 宽高比计算.
 */
public class AspectRatioUtil {

	/**
	 * Width over height of the rectangle: (right - left) / (bottom - top).
	 */
	public static float calculateAspectRatio(float left, float top, float right, float bottom) {
		return (right - left) / (bottom - top);
	}
}
