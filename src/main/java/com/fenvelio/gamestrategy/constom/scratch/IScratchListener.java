package com.fenvelio.gamestrategy.constom.scratch;

/**
 * Told once when enough of a scratch card has been scratched off to show what is under it.
 */
public interface IScratchListener {

	void onScratchComplete();
}
