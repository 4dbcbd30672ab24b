package com.fenvelio.gamestrategy.adapter;

/**
 * Items of a wheel view.
 */
public interface WheelAdapter {

	/** the text of the item at index, or null when there is none */
	String getItem(int index);

	int getItemsCount();

	/** the length of the longest item, used to size the wheel */
	int getMaximumLength();
}
