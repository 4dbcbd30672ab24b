/*
 * Shows a fragment's favourite evaluations as grouped rows, each with a coloured type tab and a
 * title. getView reuses the FavInfoViewHolder kept in the row's tag and binds the evaluation. It
 * then attaches a FavInfoClickListener with the position. Last, it sets the row's background and
 * top margin by its place in the list: only, first, last or middle.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;

import java.util.List;

public class FavInfoAdapter extends BaseAdapter {
	
	List<Evaluation> evaluations;
	
	Fragment fragment;
	Context context;
	
	public FavInfoAdapter(Fragment fragment,Context context, List<Evaluation> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return evaluations != null && evaluations.size() > 0 ? evaluations.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavInfoViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FavInfoViewHolder(this);
			convertView = View.inflate(context, R.layout.fav_info_list_item, null);
			viewHolder.tabText = (TextView) convertView.findViewById(R.id.select_item_tab_tv);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.select_item_name_tv);
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.fav_guide_rl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FavInfoViewHolder) convertView.getTag();
		}

		// Binding runs on every call, since a recycled row still holds the previous evaluation.
		bindView(viewHolder, evaluations.get(position), position, parent);
		
		// The listener is recreated per call so a recycled row reports its current position.
		convertView.setOnClickListener(new FavInfoClickListener(this, position));
		
		// The item layout's parameters are cast to LinearLayout's type, so its parent in
		// fav_info_list_item must be a LinearLayout. A single or first row gets a 10-pixel top
		// margin and the rest none, e.g. with two items, position 0 gets the top background with
		// margin 10 and position 1 the bottom background with margin 0.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.itemLayout.getLayoutParams();
		if (evaluations.size() == 1) {
			params.topMargin = 10;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_only_selector);
		} else if (position == 0) {
			params.topMargin = 10;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_top_selector);
		} else if (position == evaluations.size() - 1) {
			params.topMargin = 0;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_bottom_selector);
		} else {
			params.topMargin = 0;
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_mid_selector);
		}
		
		return convertView;
	}
	
	private void bindView(final FavInfoViewHolder holder, Evaluation evaluation, int position, ViewGroup parent) {
		// Types 2, 3 and 4 each set their own label and colour; any other type leaves the tab as
		// it was, which on a recycled row is the previous item's tab.
		switch(evaluation.getType()){
		case 2:
			holder.tabText.setText(context.getString(R.string.game_test));
			holder.tabText.setTextColor(context.getResources().getColor(R.color.blue));
			break;
		case 3:
			holder.tabText.setText(context.getString(R.string.beta_test));
			holder.tabText.setTextColor(context.getResources().getColor(R.color.water_red));
			break;
		case 4:
			holder.tabText.setText(context.getString(R.string.announ_test));
			holder.tabText.setTextColor(context.getResources().getColor(R.color.water_green));
			break;
		}
		holder.nameText.setText(evaluation.getTitle());
	}
}
