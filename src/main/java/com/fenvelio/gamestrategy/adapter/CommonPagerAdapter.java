package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * Pager over the floating circle window's page views.
 */
public class CommonPagerAdapter extends NormalPagerAdapter {

	public CommonPagerAdapter(ArrayList<View> views) {
		super(views);
	}
}
