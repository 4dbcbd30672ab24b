/*
 * Fills a popup list with area names and marks a row selected when selectedMap holds true for that
 * name. Each row caches its single TextView in a GameAreaViewHolder, and each text view gets a
 * GameAreaSelectListener built from the row position. The selection map is held by reference, not
 * copied, so changes made to it elsewhere appear after the next notifyDataSetChanged.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dz.guide.qmcs.R;

import java.util.ArrayList;
import java.util.Map;

public class PopSelectGameAreaAdapter extends BaseAdapter {
	ArrayList<String> areas;
	private Context context;
	View anchorView;
	Map<String, Boolean> selectedMap;

	public PopSelectGameAreaAdapter(Context context,
			Map<String, Boolean> selectedMap, ArrayList<String> areas,
			View anchorView) {
		this.context = context;
		this.selectedMap = selectedMap;
		this.areas = areas;
		this.anchorView = anchorView;
	}

	@Override
	public int getCount() {
		return areas != null && areas.size() > 0 ? areas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GameAreaViewHolder holder = null;
		if (view == null) {
			holder = new GameAreaViewHolder(this);
			view = View.inflate(context,R.layout.offical_group_info_sleect_pop_item, null);
			holder.textView = (TextView) view
					.findViewById(R.id.item_select);
			view.setTag(holder);
		} else {
			holder = (GameAreaViewHolder) view.getTag();
		}
		holder.textView.setText(areas.get(position));
		// Every area needs a key in selectedMap. The Boolean is unboxed, so a missing key throws
		// NullPointerException.
		if (selectedMap.get(areas.get(position))) {
			holder.textView.setSelected(true);
		} else {
			holder.textView.setSelected(false);
		}
		// The listener is rebuilt on every bind, so a recycled row reports its current position.
		holder.textView.setOnClickListener(new GameAreaSelectListener(this, position));
		return view;
	}

}
