package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.UserGroup;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Hidden game circles, each with a button that shows the circle again.
 */
public class GameCircleHideAdapter extends BaseAdapter {

	List<UserGroup> groups;
	Context context;

	public GameCircleHideAdapter(List<UserGroup> groups, Context context) {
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
		GameCircleHideViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.download_completed_item, null);
			holder = new GameCircleHideViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_logo_im);
			holder.nameText = (TextView) convertView.findViewById(R.id.app_name);
			holder.actionButton = (Button) convertView.findViewById(R.id.open_btn);
			holder.actionButton.setText("取消隐藏");
			convertView.setTag(holder);
		} else {
			holder = (GameCircleHideViewHolder) convertView.getTag();
		}
		UserGroup group = groups.get(position);
		ImageUtils.with(context).loadListImage(group.getLogoUrl(), holder.iconView, parent, R.drawable.default_icon_bg, 5.0f);
		holder.nameText.setText(group.getAppName());
		holder.actionButton.setOnClickListener(new GameCircleHideClickListener(this, group, position));
		return convertView;
	}
}
