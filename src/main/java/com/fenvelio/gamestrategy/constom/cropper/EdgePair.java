package com.fenvelio.gamestrategy.constom.cropper;

/**
 * The two edges a crop handle moves: the primary one is adjusted first, the secondary after it.
 */
class EdgePair {

	Edge primary;
	Edge secondary;

	EdgePair(Edge primary, Edge secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}
}
