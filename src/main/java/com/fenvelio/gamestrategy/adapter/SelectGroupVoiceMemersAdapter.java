/*
 * Binds contacts to checkable rows for choosing voice members, using the same
 * select_friends_list_item layout as the friend picker. Membership comes from two uid-to-flag
 * maps, preselectedMembers from the caller and selectedMembers held by the adapter. Each bind
 * works out the checkbox's checked, enabled and tagged state from them and attaches a
 * SelectGroupVoiceCheckListener that receives the adapter. Here the checkbox drawable does not
 * depend on isFloatStyle; only the row click listener does. Scroll state feeds isScrolling to the
 * avatar loader, and idle triggers a rebind.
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
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.constom.window.im.FloatSelectGroupVoiceMembersListView;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.HashMap;
import java.util.List;

public class SelectGroupVoiceMemersAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	FloatSelectGroupVoiceMembersListView listView;
	private List<SimpleContacts> members;
	private boolean isScrolling = false;
	
	Context context ;
	boolean isFloatStyle = false;
	/**
	 * Must not be null; its keys are uids and only their presence is read.
	 */
	HashMap<String, Boolean> preselectedMembers;
	/**
	 * Starts empty and is only read in this class.
	 */
	HashMap<String, Boolean> selectedMembers = new HashMap<String, Boolean>();
	
	public SelectGroupVoiceMemersAdapter(FloatSelectGroupVoiceMembersListView listView,List<SimpleContacts> members,Context context,boolean isFloat,HashMap<String, Boolean> preselectedMembers) {
		this.listView = listView;
		this.members = members;
		this.context = context;
		this.isFloatStyle = isFloat;
		this.preselectedMembers = preselectedMembers;
	}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectGroupVoiceViewHolder viewHolder = null;
		if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_friends_list_item, null);
            viewHolder = new SelectGroupVoiceViewHolder(this);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.person_head_iv);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.person_name_tv);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.user_player_ll);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectGroupVoiceViewHolder) convertView.getTag();
        }
		SimpleContacts member = members.get(position);
		
		ImageUtils.with(context).loadListCirCleImage(member.getPhoto(), parent, viewHolder.avatarView, R.drawable.personal_photo_default_icon, isScrolling);
		viewHolder.nameView.setText(member.getNickname());
		// Only the float style makes the whole row clickable.
		if(isFloatStyle){
			convertView.setOnClickListener(new SelectGroupVoiceEmptyListener(this));
		}
		// about_icon_im carries the member's uid, and about_time, set below, carries whether the
		// box may be toggled.
		viewHolder.checkBox.setTag(R.id.about_icon_im, member.getUid());
		// Removing the recycled row's listener first keeps the setChecked calls below from
		// reaching a listener bound for an earlier member.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		if(preselectedMembers.containsKey(member.getUid())){
			// Here setChecked runs before the enabled state and drawable are applied, with no
			// listener attached.
			viewHolder.checkBox.setChecked(true);
			// A member who is both preselected and selected stays enabled and is tagged true. A
			// member who is only preselected is locked: disabled, shown with the none drawable and
			// tagged false.
			if(selectedMembers.containsKey(member.getUid())){
				viewHolder.checkBox.setEnabled(true);
				viewHolder.checkBox.setButtonDrawable(R.drawable.common_check_box_bg_selector);
				viewHolder.checkBox.setTag(R.id.about_time, true);
			}else{
				viewHolder.checkBox.setEnabled(false);
				viewHolder.checkBox.setButtonDrawable(R.drawable.common_check_box_none);
				viewHolder.checkBox.setTag(R.id.about_time, false);
			}
		}else{
			// Members who are not preselected can always be toggled, and are checked only when
			// their uid is in selectedMembers.
			viewHolder.checkBox.setEnabled(true);
			viewHolder.checkBox.setButtonDrawable(R.drawable.common_check_box_bg_selector);
			viewHolder.checkBox.setTag(R.id.about_time, true);
			if(selectedMembers.containsKey(member.getUid())){
				viewHolder.checkBox.setChecked(true);
			}else{
				viewHolder.checkBox.setChecked(false);
			}
		}
		
		// Attaches the listener only after binding, so setChecked calls above reach no listener.
		viewHolder.checkBox.setOnCheckedChangeListener(new SelectGroupVoiceCheckListener(this));
		
		// Backgrounds go by position: a single row uses the only selector, the first row is top,
		// the last is bottom and the rest are mid.
		if(members.size() == 1){
			viewHolder.container.setBackgroundResource(R.drawable.list_only_selector);
		}else if(position == 0){
			viewHolder.container.setBackgroundResource(R.drawable.list_top_selector);
		}else if(position == members.size()-1){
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
