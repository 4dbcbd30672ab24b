package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Players of a game circle: avatar, name, level and signature. In the floating window a tap
 * picks the player to talk to.
 */
public class GameCirclePersonListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	List<SimpleUser> users;
	Context context;
	private boolean isFloat;
	private boolean isScrolling = false;

	public GameCirclePersonListAdapter(List<SimpleUser> users, Context context, boolean isFloat) {
		this.users = users;
		this.context = context;
		this.isFloat = isFloat;
	}

	@Override
	public int getCount() {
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
		GameCirclePersonViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.nearby_person_list_item, null);
			holder = new GameCirclePersonViewHolder(this);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.user_player_ll);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.person_head_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.person_name_tv);
			holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
			holder.infoText = (TextView) convertView.findViewById(R.id.person_address_tv);
			convertView.setTag(holder);
		} else {
			holder = (GameCirclePersonViewHolder) convertView.getTag();
		}
		SimpleUser user = users.get(position);
		ImageUtils.with(context).loadListCirCleImage(user.getPhoto(), parent, holder.avatarView,
				R.drawable.personal_photo_default_icon, isScrolling);
		holder.nameText.setText(user.getNickname());
		holder.levelText.setText(user.getElevel() + "." + user.getLevel());
		holder.infoText.setText(user.getSignature());
		if (isFloat) {
			convertView.setOnClickListener(new GameCirclePersonClickListener(this, position));
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		if (!isScrolling) {
			notifyDataSetChanged();
		}
	}
}
