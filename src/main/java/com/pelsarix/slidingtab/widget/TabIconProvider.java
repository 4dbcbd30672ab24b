package com.pelsarix.slidingtab.widget;

/**
 * Gives an icon resource id for each tab position.
 */
public interface TabIconProvider {
	/**
	 * get each tab icons resource id
	 * @param position tab position
	 * @return tab icon resource id
	 */
	public int getIconResId(int position);
}
