/*
 * Moves a pair of crop-box edges together during a drag. chooseEdges compares the box's aspect
 * ratio, with the touch at (x, y), against the target and writes the leading order into one shared
 * EdgePair. updateEdges then reads that pair back, so the order it moves edges in is whatever
 * chooseEdges last set.
 */
package com.fenvelio.gamestrategy.constom.cropper;

import android.graphics.Rect;

import com.fenvelio.gamestrategy.util.AspectRatioUtil;

abstract class CropHandler {

	private Edge firstEdge;
	private Edge secondEdge;

	/**
	 * One instance is reused: chooseEdges overwrites its primary and secondary fields and returns
	 * this same object.
	 */
	private EdgePair edgePair;

	/**
	 * 返回宽高比 
	 * @param x
	 * @param y
	 * @return
	 */
	private float computeAspectRatio(float x, float y) {
		// Only a TOP or BOTTOM first edge takes y, and only a LEFT or RIGHT second edge takes x;
		// every other side keeps its current Edge coordinate.
		final Edge first = firstEdge;
		final Edge second = secondEdge;
		//最左边 
		final float left = second == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
		//最顶部
		final float top = first == Edge.TOP ? y : Edge.TOP.getCoordinate();
		//最右边
		final float right = second == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
		//最底部
		final float bottom = first == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();
		return AspectRatioUtil.calculateAspectRatio(left, top, right, bottom);
	}

	abstract void applyCrop(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius);
	
	CropHandler(Edge firstEdge, Edge secondEdge) {
		this.firstEdge = firstEdge;
		this.secondEdge = secondEdge;
		edgePair = new EdgePair(this.firstEdge, this.secondEdge);
		
	}
	
	EdgePair getEdgePair() {
		return edgePair;
	}

	/**
	 * 区分xy轴的优先级比较顶点和targetAspectRatio的大小
	 * @param x
	 * @param y
	 * @param targetAspectRatio
	 * @return
	 */
	EdgePair chooseEdges(float x, float y, float targetAspectRatio) {
		if (computeAspectRatio(x, y) > targetAspectRatio)//aspectRatio分两区，在上下两域
		{
			edgePair.primary = secondEdge;
			edgePair.secondary = firstEdge;
		} else {
			edgePair.primary = firstEdge;//否则firstEdge为主边,secondEdge为次边
			edgePair.secondary = secondEdge;
		}

		return edgePair;
	}

	void updateEdges(float x, float y, Rect imageRect, float snapRadius) {
		final EdgePair edgePair = getEdgePair();
		final Edge first = edgePair.primary;
		final Edge second = edgePair.secondary;

		if (first != null)
			first.adjustCoordinate(x, y, imageRect, snapRadius, 1);

		if (second != null)
			second.adjustCoordinate(x, y, imageRect, snapRadius, 1);

	}	
}
