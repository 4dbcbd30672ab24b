package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.LeftMenuItemContent;

import java.util.List;

/**
 * Items of the sliding menu: icon, name and an arrow; the row last tapped shows as selected.
 */
public class LeftMenuAdapter extends BaseAdapter {

	private Context context;
	private List<LeftMenuItemContent> items;
	/** the tapped row, set by the menu; -1 for none */
	public int selectedPosition = -1;

	public LeftMenuAdapter(Context context, List<LeftMenuItemContent> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftMenuViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.left_menu_item, null);
			holder = new LeftMenuViewHolder(this);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.menu_icon_iv);
			holder.titleText = (TextView) convertView.findViewById(R.id.menu_name_tv);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.menu_arrow_iv);
			convertView.setTag(holder);
		} else {
			holder = (LeftMenuViewHolder) convertView.getTag();
		}
		LeftMenuItemContent item = items.get(position);
		holder.iconImage.setImageResource(item.getIcon());
		holder.titleText.setText(item.getName());
		convertView.setSelected(position == selectedPosition);
		return convertView;
	}
}
