/*
 * Lists a user's games (InstalledPkgs) as rows with an app name, a logo and an action button,
 * caching each row's views in a PlayGameViewHolder on the view's tag. bindGame fills each row. The
 * button is shown only when the isShowDownBtn preference is true; the preference is read on every
 * bind, so a change applies when rows are next bound. The button gets a PkgDownloadClickListener
 * and the logo a PkgDetailClickListener, both built from the adapter and the row's game.
 */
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
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

public class PersonPlayGameAdapter extends BaseAdapter {
	Context context;
	private List<InstalledPkgs> games;
	String newestGameKey = "NewestGame";
	String newestDownKey = "NewestGameDown";

	public PersonPlayGameAdapter(Context context, List<InstalledPkgs> games) {
		this.context = context;
		this.games = games;
	}

	private void bindGame(PlayGameViewHolder holder, InstalledPkgs game,
			int position, ViewGroup parent) {
		holder.titleView.setText(game.getAppName());
		ImageUtils.with(context).loadListImage(
				game.getLogoUrl(), holder.iconView, parent,
				R.drawable.default_icon_bg, 5.0f);
		// A missing preference defaults to false, which hides the button.
		if(PreferenceUtils.getBooleanValue("isShowDownBtn", false)){
			holder.actionButton.setVisibility(View.VISIBLE);
		}else{
			holder.actionButton.setVisibility(View.GONE);
		}
		holder.actionButton.setOnClickListener(new PkgDownloadClickListener(this, game));
		holder.iconView.setOnClickListener(new PkgDetailClickListener(this, game));
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return games != null && games.size() > 0 ? games.size() : 0;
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
		PlayGameViewHolder holder = null;
		 if (view == null) {
			 holder = new PlayGameViewHolder(this);
			view = View.inflate(context, R.layout.play_game_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.app_name);
			holder.iconView = (ImageView) view.findViewById(R.id.app_logo_im);
			holder.actionButton = (Button) view.findViewById(R.id.open_btn);
			view.setTag(holder);
		 }else{
			 holder = (PlayGameViewHolder) view.getTag();
		 }
		bindGame(holder, games.get(position), position, parent);
		return view;
	}

}
