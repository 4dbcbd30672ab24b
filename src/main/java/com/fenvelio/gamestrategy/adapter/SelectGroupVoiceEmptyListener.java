/*
 * Click listener whose onClick does nothing; it only keeps a reference to its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

class SelectGroupVoiceEmptyListener implements View.OnClickListener {

	final SelectGroupVoiceMemersAdapter adapter;

	SelectGroupVoiceEmptyListener(SelectGroupVoiceMemersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
