/*
 * Shows a list of GameClock entries, one row per clock, with the clock's formatted time and a
 * delete icon. Rows are inflated once and reused through a holder kept in the view's tag. Each
 * bind attaches a new DeleteClockClickListener carrying the row's current position.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.GameClock;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.List;

/**
 * The clocks list must be non-null, since getCount and getItem read it directly.
 */
public class FloatSetListAdapter extends BaseAdapter {
	private Context context;
	List<GameClock> clocks;
	private String title;

	public FloatSetListAdapter(Context context, List<GameClock> clocks, String title) {
		this.context = context;
		this.clocks = clocks;
		this.title = title;
	}

	@Override
	public int getCount() {
		return clocks.size();
	}

	@Override
	public Object getItem(int position) {
		return clocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FloatSetHolder holder;
		if (convertView == null) {
			holder = new FloatSetHolder(this);
			convertView = View.inflate(context, R.layout.float_set_list_item, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.select_item_tab_tv);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.delete_clock_im);
			convertView.setTag(holder);
		} else {
			holder = (FloatSetHolder) convertView.getTag();
		}
		bindView(holder, clocks.get(position), position, parent);
		// The listener is rebuilt on every bind because a recycled row can now stand for a
		// different position, and a stale index would point the delete at the wrong clock.
		holder.deleteImage.setOnClickListener(new DeleteClockClickListener(this, position));
		return convertView;
	}

	private void bindView(FloatSetHolder holder, GameClock clock,int position, ViewGroup parent) {
		// The color is set again on each bind so a reused row always shows the same color,
		// whatever it showed before.
		holder.timeText.setTextColor(context.getResources().getColor(R.color.desc));
		holder.timeText.setText(CommonUtility.clockTimestampFormat(context, clock.getClockTime()));
	}
}
