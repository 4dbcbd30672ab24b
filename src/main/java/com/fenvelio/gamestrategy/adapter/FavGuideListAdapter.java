/*
 * Lists a fragment's favourite guides as grouped rows, reusing each row's FavGuideViewHolder
 * through the view tag. getView sets a background and top margin from the row's place in the list.
 * It also attaches a FavGuideClickListener carrying the position. bindView then fills two text
 * lines whose content depends on isUpdateMode.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Guide;

import java.util.List;

public class FavGuideListAdapter extends BaseAdapter {
	
	List<Guide> guides;
	Fragment fragment;
	Context context;
	/**
	 * Fixed at construction: true shows the title and its update wording, false shows the app name
	 * and the title.
	 */
	boolean isUpdateMode;
	
	public FavGuideListAdapter(Fragment fragment, Context context, List<Guide> guides,
			boolean isUpdateMode) {
		this.context = context;
		this.guides = guides;
		this.isUpdateMode = isUpdateMode;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return guides != null && guides.size() > 0 ? guides.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return guides.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavGuideViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FavGuideViewHolder(this);
			convertView = View.inflate(context, R.layout.fav_guide_list_item, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.app_name);
			viewHolder.descText = (TextView) convertView.findViewById(R.id.app_desc);
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.fav_guide_rl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FavGuideViewHolder) convertView.getTag();
		}

		// A new listener is set on each call so a recycled row reports its current position.
		convertView.setOnClickListener(new FavGuideClickListener(this, position));
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.itemLayout.getLayoutParams();
		// A single row gets the stand-alone background; otherwise the first, last and middle rows
		// get top, bottom and middle backgrounds. For example, with three guides, positions 0, 1
		// and 2 map to top, mid and bottom. Only the first or only row gets a 10-pixel top margin.
		if (guides.size() == 1) {
			params.topMargin = 10;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_only_selector);
		} else if (position == 0) {
			params.topMargin = 10;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_top_selector);
		} else if (position == guides.size() - 1) {
			params.topMargin = 0;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_bottom_selector);
		} else {
			params.topMargin = 0;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_mid_selector);
		}
		
		bindView(viewHolder, guides.get(position), position);
		return convertView;
	}
	
	private void bindView(final FavGuideViewHolder holder, final Guide guide, int position) {
		// The title moves between the first and second line depending on mode.
		if (isUpdateMode) {
			holder.nameText.setText(guide.getTitle());
			holder.descText.setText(guide.getGuideUpdateWord());
		} else {
			holder.nameText.setText(guide.getAppName());
			holder.descText.setText(guide.getTitle());
		}
	}
}
