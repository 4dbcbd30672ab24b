/*
 * Binds friends to checkable rows for picking group members, using two id-to-flag maps:
 * preselectedIds from the caller and selectedIds held by the adapter. Each bind sets the
 * checkbox's enabled state, checked state and drawable from whether the friend's id is in either
 * map. It tags the box with the id and a flag saying whether it may change, and attaches a
 * SelectFriendCheckListener that receives the adapter. Row backgrounds follow the position so the
 * list reads as one group. Scroll state feeds isScrolling to the avatar loader, and idle triggers
 * a rebind.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.im.FloatCreateGroupListView;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.HashMap;
import java.util.List;

public class SelectFriendsListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	FloatCreateGroupListView listView;
	private List<SimpleUser> friends;
	private boolean isScrolling = false;
	
	Context context ;
	boolean isFloatStyle = false;
	/**
	 * containsKey is called on this map on every bind, so it must not be null; only the presence
	 * of a key is read.
	 */
	HashMap<String, Boolean> preselectedIds;
	/**
	 * Starts empty; getView only reads it.
	 */
	HashMap<String, Boolean> selectedIds = new HashMap<String, Boolean>();
	
	public SelectFriendsListAdapter(FloatCreateGroupListView listView,List<SimpleUser> friends,Context context,boolean isFloat,HashMap<String, Boolean> preselectedIds) {
		this.listView = listView;
		this.friends = friends;
		this.context = context;
		this.isFloatStyle = isFloat;
		this.preselectedIds = preselectedIds;
	}
	
	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectFriendViewHolder viewHolder = null;
		if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_friends_list_item, null);
            viewHolder = new SelectFriendViewHolder(this);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.person_head_iv);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.person_name_tv);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.user_player_ll);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectFriendViewHolder) convertView.getTag();
        }
		SimpleUser user = friends.get(position);
		
		ImageUtils.with(context).loadListCirCleImage(user.getPhoto(), parent, viewHolder.avatarView, R.drawable.personal_photo_default_icon, isScrolling);
		viewHolder.nameView.setText(user.getNickname());
		// Only the float style makes the whole row clickable, with a new listener set on each
		// bind.
		if(isFloatStyle){
			convertView.setOnClickListener(new SelectFriendsEmptyListener(this));
		}
		// The checkbox carries two tags: about_icon_im holds the user id and about_time holds
		// whether the box may be toggled.
		viewHolder.checkBox.setTag(R.id.about_icon_im, user.getId());
		// A preselected friend is always shown checked. If it is also in selectedIds it stays
		// enabled and is tagged true; otherwise it is disabled, gets the none drawable and is
		// tagged false.
		if(preselectedIds.containsKey(user.getId())){
			if(selectedIds.containsKey(user.getId())){
				viewHolder.checkBox.setEnabled(true);
				if(isFloatStyle){
					viewHolder.checkBox.setButtonDrawable(R.drawable.float_check_box_bg_selector);
				}else{
					viewHolder.checkBox.setButtonDrawable(R.drawable.common_check_box_bg_selector);
				}
				viewHolder.checkBox.setTag(R.id.about_time, true);
			}else{
				viewHolder.checkBox.setEnabled(false);
				viewHolder.checkBox.setButtonDrawable(R.drawable.common_check_box_none);
				viewHolder.checkBox.setTag(R.id.about_time, false);
			}
			viewHolder.checkBox.setChecked(true);
		}else{
			// Friends who are not preselected are always enabled and tagged true, and checked only
			// when their id is in selectedIds.
			viewHolder.checkBox.setEnabled(true);
			if(isFloatStyle){
				viewHolder.checkBox.setButtonDrawable(R.drawable.float_check_box_bg_selector);
			}else{
				viewHolder.checkBox.setButtonDrawable(R.drawable.common_check_box_bg_selector);
			}
			viewHolder.checkBox.setTag(R.id.about_time, true);
			if(selectedIds.containsKey(user.getId())){
				viewHolder.checkBox.setChecked(true);
			}else{
				viewHolder.checkBox.setChecked(false);
			}
		}
		
		// Set after the checked state, on each bind.
		viewHolder.checkBox.setOnCheckedChangeListener(new SelectFriendCheckListener(this));
		
		// A single row uses the only selector; otherwise the first row is top, the last is bottom
		// and the rest are mid, so four friends give top, mid, mid, bottom.
		if(friends.size() == 1){
			viewHolder.container.setBackgroundResource(R.drawable.list_only_selector);
		}else if(position == 0){
			viewHolder.container.setBackgroundResource(R.drawable.list_top_selector);
		}else if(position == friends.size()-1){
			viewHolder.container.setBackgroundResource(R.drawable.list_bottom_selector);
		}else{
			viewHolder.container.setBackgroundResource(R.drawable.list_mid_selector);
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// Idle rebinds the visible rows so avatars load with isScrolling false.
			isScrolling = false;
			notifyDataSetChanged();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		//开始滑动
		case SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
