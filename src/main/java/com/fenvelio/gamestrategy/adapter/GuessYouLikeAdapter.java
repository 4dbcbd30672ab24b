package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Recommended games: icon, name and a button; a tap on either opens the game's detail and is
 * counted under pageName.
 */
public class GuessYouLikeAdapter extends BaseAdapter {

	Context context;
	private List<InstalledPkgs> pkgList;
	String pageName;

	public GuessYouLikeAdapter(Context context, List<InstalledPkgs> pkgList, String pageName) {
		this.context = context;
		this.pkgList = pkgList;
		this.pageName = pageName;
	}

	@Override
	public int getCount() {
		return pkgList == null ? 0 : pkgList.size();
	}

	@Override
	public Object getItem(int position) {
		return pkgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuessYouLikeViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.play_game_item, null);
			holder = new GuessYouLikeViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_logo_im);
			holder.titleView = (TextView) convertView.findViewById(R.id.app_name);
			holder.actionButton = (Button) convertView.findViewById(R.id.open_btn);
			convertView.setTag(holder);
		} else {
			holder = (GuessYouLikeViewHolder) convertView.getTag();
		}
		InstalledPkgs pkgs = pkgList.get(position);
		ImageUtils.with(context).loadListImage(pkgs.getLogoUrl(), holder.iconView, parent, R.drawable.default_icon_bg, 5.0f);
		holder.titleView.setText(pkgs.getAppName());
		GuessYouLikeClickListener listener = new GuessYouLikeClickListener(this, pkgs);
		convertView.setOnClickListener(listener);
		holder.actionButton.setOnClickListener(listener);
		return convertView;
	}
}
