/*
 * Lists chat groups, each with a logo, a name and a call button that joins the group through
 * GroupChatJoinClickListener. Logo loading receives the isScrolling flag. onScrollStateChanged
 * keeps that flag current while the adapter is registered as the list's scroll listener, and a
 * return to idle rebinds the rows. Whole-row clicks are wired only when clickableRows is set.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class GroupChatListAdapter extends BaseAdapter implements OnScrollListener {

	private List<SimpleGroup> groups;
	Context context;
	/** 是否正在滑动 */
	private boolean isScrolling = false;

	/** 整行是否可点击 */
	private boolean clickableRows;

	public GroupChatListAdapter(List<SimpleGroup> groups, Context ctx, boolean clickableRows) {
		this.groups = groups;
		this.context = ctx;
		this.clickableRows = clickableRows;
	}

	@Override
	public int getCount() {
		// groups must not be null, since its size is read directly.
		return groups.size();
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
		GroupChatViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_friends_list_item, null);
			holder = new GroupChatViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.person_head_iv);
			holder.tagView = (TextView) convertView.findViewById(R.id.person_name_tv);
			holder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
			holder.nameView = (TextView) convertView.findViewById(R.id.group_name_tv);
			holder.callView = (TextView) convertView.findViewById(R.id.float_list_fast_call_tv);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.user_player_ll);

			convertView.setTag(holder);
		} else {
			holder = (GroupChatViewHolder) convertView.getTag();
		}

		// The same group object is handed to both click listeners below.
		final SimpleGroup group = groups.get(position);

		// isScrolling is passed to ImageUtils, so rows bound mid-scroll load with the flag set to
		// true.
		ImageUtils.with(context).loadListImage(group.getGroupLogo(), holder.avatarView, parent, R.drawable.personal_group_photo_default_icon, 0, true,
				isScrolling, 5f);

		// The tag and level views of the shared row layout are hidden; only the group name shows.
		holder.tagView.setVisibility(View.GONE);
		holder.levelView.setVisibility(View.GONE);
		holder.nameView.setVisibility(View.VISIBLE);
		holder.nameView.setText(group.getGroupName());
		
		// With clickableRows, the whole row opens the group through GroupChatItemClickListener and
		// the call button gets the normal list icon. Otherwise the row gets no listener here and
		// the call button shows the info icon.
		if (clickableRows) {
			convertView.setOnClickListener(new GroupChatItemClickListener(this, group));
			holder.callView.setBackgroundResource(R.drawable.float_list_call_normal);
		} else {
		    holder.callView.setBackgroundResource(R.drawable.info_call_icon);
		}
		holder.callView.setVisibility(View.VISIBLE);
		//加入聊天室
		holder.callView.setOnClickListener(new GroupChatJoinClickListener(this, group));
		// The last row, including a sole row at position 0, gets the bottom background; every
		// other row gets the middle one.
		if (groups.size() == 1) {
			holder.layout.setBackgroundResource(R.drawable.list_bottom_selector);
		} else if (position == groups.size() - 1) {
			holder.layout.setBackgroundResource(R.drawable.list_bottom_selector);
		} else {
			holder.layout.setBackgroundResource(R.drawable.list_mid_selector);
		}
		
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/*
	 * 滑动状态改变
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Fling and touch scroll both count as scrolling. Idle clears the flag and calls
		// notifyDataSetChanged, so rows bound during scrolling load their images again with the
		// flag false.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		default:
			break;
		}

	}

}
