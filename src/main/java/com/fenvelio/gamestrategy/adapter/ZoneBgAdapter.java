package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Theme;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Grid of zone backgrounds, three to a row; the selected one is marked by its cover.
 */
public class ZoneBgAdapter extends BaseAdapter {

	private List<Theme> themes;
	private Context context;
	private int itemWidth;
	private int selectedPosition = -1;

	public ZoneBgAdapter(List<Theme> themes, Context context, int screenWidth) {
		this.themes = themes;
		this.context = context;
		this.itemWidth = screenWidth / 3;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return themes == null ? 0 : themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZoneBgViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.zone_bg_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
			holder = new ZoneBgViewHolder(this);
			holder.backgroundView = (ImageView) convertView.findViewById(R.id.zone_bg_iv);
			holder.coverView = (ImageView) convertView.findViewById(R.id.zone_bg_cover_iv);
			convertView.setTag(holder);
		} else {
			holder = (ZoneBgViewHolder) convertView.getTag();
		}
		ImageUtils.with(context).loadListImage(themes.get(position).getBackgroundUrl(), holder.backgroundView, parent,
				R.drawable.big_long_pic_default);
		holder.coverView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
