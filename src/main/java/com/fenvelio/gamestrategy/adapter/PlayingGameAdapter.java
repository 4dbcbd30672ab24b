/*
 * Shows a list of InstalledPkgs as rows of logo and app name. It inflates playing_games_item once
 * per row view and caches the two views in a PlayingGameViewHolder. Logos are always loaded with
 * the scrolling flag false, since this adapter does not listen for scroll state.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class PlayingGameAdapter extends BaseAdapter{
	private List<InstalledPkgs> games;
	private Context context;
	public PlayingGameAdapter(List<InstalledPkgs> games,Context context){
		this.games=games;
		this.context=context;
	}
	@Override
	public int getCount() {
		// The list must be non-null, because size is called without a check.
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PlayingGameViewHolder holder = null;
		if (null == view) {
			view=View.inflate(context, R.layout.playing_games_item, null);
			holder = new PlayingGameViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.game_icon);
			holder.titleView = (TextView) view.findViewById(R.id.game_name);
			view.setTag(holder);
		} else {
			holder = (PlayingGameViewHolder) view.getTag();
		}
		InstalledPkgs pkgs = games.get(position);
		ImageUtils.with(context).loadListImage(
				pkgs.getLogoUrl(), holder.iconView, parent,
				R.drawable.default_icon_bg, 0,
				true, false, 5.0f);
		holder.titleView.setText(pkgs.getAppName());
		return view;
	}

}
