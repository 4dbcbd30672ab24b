// Stand-in for Baidu's Cyberplayer video renderer (com.baidu.cyberplayer.core), which is not
// served: the playback bar, here a plain row holding the previous and next listeners.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.widget.LinearLayout;

public class BMediaController extends LinearLayout {

	private OnClickListener prevListener;
	private OnClickListener nextListener;

	public BMediaController(Context context) {
		super(context);
	}

	public void setPreNextListener(OnClickListener prev, OnClickListener next) {
		prevListener = prev;
		nextListener = next;
	}
}
