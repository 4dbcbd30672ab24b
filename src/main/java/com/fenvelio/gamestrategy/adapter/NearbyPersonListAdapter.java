/*
 * Binds a list of RoundUser entries to rows that show an avatar, a sex icon beside the nickname,
 * the level, the distance and up to three game icons, with a row background chosen by the row's
 * place in the list. A row view is inflated once, and its child views are cached in a
 * NearbyPersonViewHolder kept as the view's tag, so recycled rows skip findViewById. The
 * isScrolling flag, updated from scroll-state callbacks, is passed to every image load; when
 * scrolling stops, the adapter calls notifyDataSetChanged so visible rows are bound again with the
 * flag false. When selectable is true, each row gets a click listener carrying its position, and
 * the game icons stay hidden.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.RoundUser;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class NearbyPersonListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	Context context;
	List<RoundUser> users;
	/**
	 * Written only by onScrollStateChanged: true during a touch scroll or fling, false when idle.
	 * It only changes when this adapter is registered as the list's scroll listener.
	 */
	private boolean isScrolling = false;
	/**
	 * Fixed at construction. When true, rows become clickable and game icons are never made
	 * visible.
	 */
	private boolean selectable;

	public NearbyPersonListAdapter(List<RoundUser> users, Context context,
			boolean selectable) {
		this.users = users;
		this.context = context;
		this.selectable = selectable;
	}

	@Override
	public int getCount() {

		// The list must be non-null. It is held by reference, not copied, so changes to the
		// caller's list appear after notifyDataSetChanged.
		return users.size();
	}

	@Override
	public Object getItem(int position) {

		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyPersonViewHolder holder = null;
		// Only a fresh row needs inflating and its views looked up; a recycled row brings its
		// holder back through getTag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.nearby_person_list_item, null);
			holder = new NearbyPersonViewHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.person_head_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.person_name_tv);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.person_address_tv);
			holder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
			holder.gameIconView1 = (ImageView) convertView
					.findViewById(R.id.playing_game_icon_iv_1);
			holder.gameIconView2 = (ImageView) convertView
					.findViewById(R.id.playing_game_icon_iv_2);
			holder.gameIconView3 = (ImageView) convertView
					.findViewById(R.id.playing_game_icon_iv_3);
			holder.container = (LinearLayout) convertView.findViewById(R.id.user_player_ll);
			convertView.setTag(holder);
		} else {
			holder = (NearbyPersonViewHolder) convertView.getTag();
		}
		final RoundUser user = users.get(position);
		ImageUtils.with(context).loadListCirCleImage(user.getPhoto(), parent,
				holder.avatarView, R.drawable.personal_photo_default_icon, isScrolling);
		// "0" selects the women icon. Any other value, null included, selects the men icon,
		// because equals is called on the literal.
		if ("0".equals(user.getSex())) {
			Drawable drawable= convertView.getResources().getDrawable(R.drawable.sex_women);
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first; without this the icon would not be drawn at that size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.nameView.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable= convertView.getResources().getDrawable(R.drawable.sex_men);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.nameView.setCompoundDrawables(drawable, null, null, null);
		}
		holder.nameView.setText(user.getNickname());
		// Example: elevel 3 and level 12 show as "3.12".
		holder.levelView.setText(user.getElevel() + "." + user.getLevel());
		holder.addressView.setText(user.getDistance());
		// All three icons are hidden first because a recycled row still shows the previous user's
		// icons. A user with one game then shows only the first icon.
		holder.gameIconView1.setVisibility(View.GONE);
		holder.gameIconView2.setVisibility(View.GONE);
		holder.gameIconView3.setVisibility(View.GONE);
		List<InstalledPkgs> games = user.getGames();
		if (games != null && games.size() > 0) {
			// Only the first three games are drawn. With five games, indices 3 and 4 fail the i <
			// 3 test and are skipped.
			for (int i = 0; i < games.size(); i++) {
				if (i < 3) {
					InstalledPkgs pkgs = games.get(i);
					switch (i) {
					case 0:
						// In selectable mode the icon stays hidden, though its image is still
						// requested.
						if (selectable) {
							holder.gameIconView1.setVisibility(View.GONE);
						} else {
							holder.gameIconView1.setVisibility(View.VISIBLE);
						}
						ImageUtils.with(context).loadListImage(
								pkgs.getLogoUrl(), holder.gameIconView1, parent,
								R.drawable.default_icon_bg,
								0, true, isScrolling, 5.0f);
						break;
					case 1:
						if (selectable) {
							holder.gameIconView2.setVisibility(View.GONE);
						} else {
							holder.gameIconView2.setVisibility(View.VISIBLE);
						}
						ImageUtils.with(context).loadListImage(
								pkgs.getLogoUrl(), holder.gameIconView2, parent,
								R.drawable.default_icon_bg,
								0, true, isScrolling, 5.0f);
						break;
					case 2:
						if (selectable) {
							holder.gameIconView3.setVisibility(View.GONE);
						} else {
							holder.gameIconView3.setVisibility(View.VISIBLE);
						}
						ImageUtils.with(context).loadListImage(
								pkgs.getLogoUrl(), holder.gameIconView3, parent,
								R.drawable.default_icon_bg,
								0, true, isScrolling, 5.0f);
						break;
					}
				}

			}
		}
		// The listener is rebuilt on every bind, so a recycled row reports its current position.
		if (selectable) {
			convertView.setOnClickListener(new NearbyPersonClickListener(this,
					position));
		}
		// The background depends on position. A single row gets the only selector; with three
		// rows, positions 0, 1 and 2 get top, mid and bottom.
		if (users.size() == 1) {
			holder.container.setBackgroundResource(R.drawable.list_only_selector);
		} else {
			if (position == 0)
				holder.container.setBackgroundResource(R.drawable.list_top_selector);
			else if (position == users.size() - 1)
				holder.container.setBackgroundResource(R.drawable.list_bottom_selector);
			else
				holder.container.setBackgroundResource(R.drawable.list_mid_selector);
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			// Rebinds visible rows so that images requested while scrolling are requested again
			// with isScrolling false.
			this.notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		}
	}

}
