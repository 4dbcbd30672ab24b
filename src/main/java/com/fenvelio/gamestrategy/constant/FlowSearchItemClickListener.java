package com.fenvelio.gamestrategy.constant;

/**
 * Told by a KeywordsFlow which keyword was tapped, by its index in the list given to setKeywords.
 */
public interface FlowSearchItemClickListener {

	void onOnItemClick(int index);
}
