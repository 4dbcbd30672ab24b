/*
 * Holds the integer resource ID constant background_tab for the tab strip.
 */
package com.pelsarix.slidingtab;

public final class SlidingTabResources {

    public static final int background_tab = 0x7F02008B;

}
