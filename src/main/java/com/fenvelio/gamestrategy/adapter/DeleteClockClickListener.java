package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.GameClock;
import com.fenvelio.gamestrategy.data.GameClockDao;

/**
 * Deletes the row's clock from the database and from the list.
 */
class DeleteClockClickListener implements View.OnClickListener {

	final FloatSetListAdapter adapter;
	final int position;

	DeleteClockClickListener(FloatSetListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GameClock clock = adapter.clocks.remove(position);
		GameClockDao.getInstance().deleteClock(clock.getCreateTime());
		adapter.notifyDataSetChanged();
	}
}
