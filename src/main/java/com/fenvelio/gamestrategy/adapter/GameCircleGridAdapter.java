package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.UserGroup;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Grid of game circles on the home page: logo and game name. Logos load lightly while the grid
 * scrolls and fully once it stops.
 */
public class GameCircleGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private List<UserGroup> groups;
	private Context context;
	private boolean isScrolling = false;

	public GameCircleGridAdapter(List<UserGroup> groups, Context context) {
		this.groups = groups;
		this.context = context;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameCircleGridViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_game_item, null);
			holder = new GameCircleGridViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_logo_im);
			holder.nameText = (TextView) convertView.findViewById(R.id.app_name);
			convertView.setTag(holder);
		} else {
			holder = (GameCircleGridViewHolder) convertView.getTag();
		}
		UserGroup group = groups.get(position);
		ImageUtils.with(context).loadListImage(group.getLogoUrl(), holder.iconView, parent, R.drawable.default_icon_bg,
				0, true, isScrolling, 5.0f);
		holder.nameText.setText(group.getAppName());
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		if (!isScrolling) {
			notifyDataSetChanged();
		}
	}
}
