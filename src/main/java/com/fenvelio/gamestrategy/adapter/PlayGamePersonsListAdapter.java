/*
 * Lists SimpleUser entries with an avatar, nickname, level and friend state; each row is clickable
 * and has an action button, and its views are cached in a PlayPersonViewHolder. isFloat, fixed at
 * construction, picks the action button's background. The user's isFriends value decides whether
 * the button or an already-added label is shown. appendUsers grows the list passed to the
 * constructor and redraws; scroll callbacks toggle isScrolling, which is passed to avatar loads,
 * and rebind the rows when scrolling stops.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class PlayGamePersonsListAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {
	Context context;
	private List<SimpleUser> users;
	private boolean isScrolling = false;
	/**
	 * True selects float_add_friend_btn_selector for the action button; false selects
	 * open_game_btn_selector.
	 */
	boolean isFloat;

	public PlayGamePersonsListAdapter(List<SimpleUser> users, Context context,
			boolean isFloat) {
		this.users = users;
		this.context = context;
		this.isFloat = isFloat;
	}

	/**
	 * Adds into the constructor's list object, so the caller sees the new users too. Null input is
	 * ignored, and no redraw happens.
	 */
	public void appendUsers(List<SimpleUser> users) {
		if (users != null) {
			for (SimpleUser u : users) {
				this.users.add(u);
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayPersonViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.contacts_relationship_item, null);
			holder = new PlayPersonViewHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.person_head_iv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.person_name_tv);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.user_player_ll);
			holder.infoView = (TextView) convertView.findViewById(R.id.level_tv);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.add_friend_btn);
			holder.addedView = (TextView) convertView
					.findViewById(R.id.already_add_tv);
			convertView.setTag(holder);
		} else {
			holder = (PlayPersonViewHolder) convertView.getTag();
		}
		// Set on every bind because a recycled row keeps the background it had.
		if (isFloat) {
			holder.actionButton
					.setBackgroundResource(R.drawable.float_add_friend_btn_selector);
		} else {
			holder.actionButton
					.setBackgroundResource(R.drawable.open_game_btn_selector);
		}
		final SimpleUser user = users.get(position);
		ImageUtils.with(context).loadListCirCleImage(user.getPhoto(), parent,
				holder.avatarView, R.drawable.personal_photo_default_icon,
				isScrolling);
		holder.nameView.setText(user.getNickname());
		holder.infoView.setText(user.getElevel() + "." + user.getLevel());
		// A value of 0 shows the button, 1 shows the added label, and 2 hides both. Any other
		// value leaves both views as the recycled row last had them.
		if (user.getIsFriends() == 0) {
			holder.addedView.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
		} else if (1 == user.getIsFriends()) {
			holder.addedView.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.GONE);
		} else if (2 == user.getIsFriends()) {
			holder.addedView.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new PlayPersonClickListener(this, user));
		// A single user gets the only selector. Otherwise the first, last and middle rows get top,
		// bottom and mid, so four users give top, mid, mid, bottom.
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
		// The row click and the button click get separate listeners, each built from the same
		// user.
		holder.actionButton.setOnClickListener(new PlayPersonActionListener(
				this, user));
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
			// Rebinds visible rows so avatars requested while scrolling are requested again with
			// isScrolling false.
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
