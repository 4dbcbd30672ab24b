/*
 * Lists users that can be picked for a group, as rows with an avatar, nickname and checkbox. Two
 * maps keyed by user id drive each checkbox: existingMembers, supplied by the caller, holds users
 * already in the group, and selectedMembers holds the ids picked so far. Each checkbox carries the
 * user id and an enabled flag as view tags and gets a GroupMemberCheckedListener built on this
 * adapter. In float mode the whole row also gets a GroupMemberClickListener. Scroll state is
 * passed to the avatar loader, and the list rebinds once it comes to rest.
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
import com.fenvelio.gamestrategy.constom.window.im.FloatAddGroupMembersListView;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 群成员适配器
 * 
 */
public class FloatAddGroupMembersListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private List<SimpleUser> users;
	/**
	 * True while the list is dragged or flung, false once it is idle; each bind passes it to the
	 * avatar loader.
	 */
	private boolean isScrolling = false;
	
	Context context;
	FloatAddGroupMembersListView listView;
	boolean isFloatMode;
	
	/**
	 * 群成员列表或者好友列表中已经选中的成员hashmap
	 */
	HashMap<String,Boolean> selectedMembers = new HashMap<String,Boolean>();

	/**
	 * 已存在的群组成员，若有，则置灰并且不可点击，
	 * 所以里面的id都是选中的成员，但是列表中选中不一定可点击
	 */
	HashMap<String,Boolean> existingMembers;
	
	public FloatAddGroupMembersListAdapter(FloatAddGroupMembersListView listView, List<SimpleUser> users,
			Context context, boolean isFloatMode, HashMap<String,Boolean> existingMembers) {
		this.listView = listView;
		this.users = users;
		this.context = context;
		this.isFloatMode = isFloatMode;
		// Kept by reference and read on every bind, so it must be non-null and changes to it show
		// on the next refresh.
		this.existingMembers = existingMembers;
	}
	
	@Override
	public int getCount() {
		// The size is read directly, so users must not be null.
		return users.size();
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
		GroupMemberViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.select_friends_list_item, null);
			viewHolder = new GroupMemberViewHolder(this);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.person_head_iv);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.person_name_tv);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.user_player_ll);
			viewHolder.selectCheck = (CheckBox) convertView.findViewById(R.id.select_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupMemberViewHolder) convertView.getTag();
		}
		
		// The mode's checkbox style is set first and set again below by membership, so the later
		// choice is what shows.
		if (isFloatMode) {
			viewHolder.selectCheck.setButtonDrawable(R.drawable.float_check_box_bg_selector);
		} else {
			viewHolder.selectCheck.setButtonDrawable(R.drawable.common_check_box_bg_selector);
		}
		
		SimpleUser user = users.get(position);
		ImageUtils.with(context).loadListCirCleImage(user.getPhoto(), parent, viewHolder.headImage,
				R.drawable.personal_photo_default_icon, isScrolling);
		viewHolder.nameText.setText(user.getNickname());
		if (isFloatMode) {
			convertView.setOnClickListener(new GroupMemberClickListener(this));
		}
		
		// Stores the user's id on the checkbox under the about_icon_im key.
		viewHolder.selectCheck.setTag(R.id.about_icon_im, user.getId());
		
		// For an existing member the about_time tag mirrors setEnabled. For example, a member not
		// in selectedMembers ends up checked, disabled and tagged false, and uses the
		// common_check_box_none drawable in either mode.
		if (existingMembers.containsKey(user.getId())) {//若这条数据出现在已存在的群组成员中
			//已经是群组成员的checkbox一定是选中状态的，只是根据这个成员是否也在
			//选中的map里面来决定这个checkbox的置灰情况
			if (selectedMembers.containsKey(user.getId())) {//也在选中的map中
				viewHolder.selectCheck.setEnabled(true);
				viewHolder.selectCheck.setTag(R.id.about_time, true);//证明这个checkbox这里是可点击且选中的状态
			} else {
				viewHolder.selectCheck.setEnabled(false);//不可点击置灰
				viewHolder.selectCheck.setTag(R.id.about_time, false);
			}
			viewHolder.selectCheck.setChecked(true);//已存在的群组成员一定是选中的;
			viewHolder.selectCheck.setButtonDrawable(R.drawable.common_check_box_none);
		} else { //这条数据不出现在已存在的群组成员中，那么这个成员需要判断是否出现在选中列表中
			// Non-members always get the about_time tag true, and their checked state simply
			// follows selectedMembers.
			viewHolder.selectCheck.setEnabled(true);//不是已存在的成员一定是可以点击选中的
			viewHolder.selectCheck.setTag(R.id.about_time, true);
			if (selectedMembers.containsKey(user.getId())) {//选中图标与选中的列表一致
				viewHolder.selectCheck.setChecked(true);
			} else {
				viewHolder.selectCheck.setChecked(false);
			}
			if (isFloatMode) {
				viewHolder.selectCheck.setButtonDrawable(R.drawable.float_check_box_bg_selector);
			} else {
				viewHolder.selectCheck.setButtonDrawable(R.drawable.common_check_box_bg_selector);
			}
		}
		
		// A new listener replaces the one from this row's previous bind.
		viewHolder.selectCheck.setOnCheckedChangeListener(new GroupMemberCheckedListener(this));

		// Same only, top, bottom and middle background pattern as the favourite lists, without
		// margin changes.
		if (users.size() == 1) {
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_only_selector);
		} else if (position == 0) {
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_top_selector);
		} else if (position == users.size() - 1) {
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_bottom_selector);
		} else {
			viewHolder.itemLayout.setBackgroundResource(R.drawable.list_mid_selector);
		}
		
		return convertView;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and flinging both set the flag; going idle clears it and rebinds the
		// visible rows so the avatar loader is called with false.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		}
	}
}
