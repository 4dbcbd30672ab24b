/*
 * Lists game zones, one my_game_area_item row per GameZoneList, showing each zone's name. Rows are
 * inflated once and reused through a holder kept in the view's tag. The adapter also implements a
 * scroll listener that tracks whether the list is moving and refreshes the rows when it stops.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.GameZoneList;

import java.util.List;

public class GameAreaAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	private Context context;
	private List<GameZoneList> zones;
	private boolean isScrolling = false;
	private boolean flag;

	public GameAreaAdapter(Context context,List<GameZoneList> zones,boolean flag) {
		this.zones = zones;
		this.context = context;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// A null zone list counts as empty, so the list shows no rows instead of failing.
		if(zones == null){
			return 0;
		}else{
			return zones.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return zones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row gets its holder stored in its tag. A recycled row reads the holder back, so
	 * findViewById runs only once per row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		GameAreaItemHolder holder = null;
		if (convertView == null) {
			view = View.inflate(context, R.layout.my_game_area_item, null);
			holder = new GameAreaItemHolder(this);
			holder.zoneText = (TextView)view.findViewById(R.id.game_area_tv);
			view.setTag(holder); 
		} else {
			view = convertView;
			holder = (GameAreaItemHolder) view.getTag();
		}
		holder.zoneText.setText(zones.get(position).getZone());
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When this adapter is a list's scroll listener, a fling or touch scroll marks the list as
		// moving. The idle state clears the mark and calls notifyDataSetChanged, so the visible
		// rows are bound again.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			this.notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		default:
			break;
		}
	}
}
