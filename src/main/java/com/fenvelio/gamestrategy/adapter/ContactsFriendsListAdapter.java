/*
 * Lists contacts with an avatar, two text lines, a friend-status label and an invite button, for a
 * ListView that can also register the adapter as its scroll listener. getView reuses a holder kept
 * in the row's tag, then rebinds every field. showNickname picks which contact fields fill the two
 * text lines, showAddButton picks the button background, and getIsFriends decides whether the
 * invite button or the added label shows. Each bind attaches new click listeners tied to that
 * row's contact, and the row background follows its position in the list.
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
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * The scrolling flag only changes if the list registers this adapter with setOnScrollListener.
 */
public class ContactsFriendsListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	private List<SimpleContacts> contacts;
	Context context;
	boolean showAddButton;
	boolean showNickname;

	public ContactsFriendsListAdapter(List<SimpleContacts> contacts, Context ctx,boolean showAddButton,boolean showNickname) {
		this.contacts = contacts;
		this.context = ctx;
		this.showAddButton=showAddButton;
		this.showNickname=showNickname;
	}
	
	/**
	 * Appends into the list given to the constructor, so the caller's list grows too; a null
	 * argument changes nothing and triggers no refresh.
	 */
	public void addContacts(List<SimpleContacts> results) {
		if (results != null) {
			for (SimpleContacts r : results) {
				contacts.add(r);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.contacts_relationship_item, null);
			holder = new ContactViewHolder(this);
			holder.avatarView=(ImageView) convertView.findViewById(R.id.person_head_iv);
			holder.nameView=(TextView) convertView.findViewById(R.id.person_name_tv);
			holder.containerLayout=(LinearLayout) convertView.findViewById(R.id.user_player_ll);
			holder.detailView=(TextView) convertView.findViewById(R.id.level_tv);
			holder.inviteButton=(Button) convertView.findViewById(R.id.add_friend_btn);
			holder.addedView=(TextView) convertView.findViewById(R.id.already_add_tv);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// The background is set on every bind because a recycled row may have been styled by an
		// earlier call.
		if(showAddButton){
			holder.inviteButton.setBackgroundResource(R.drawable.float_add_friend_btn_selector);
		}else{
			holder.inviteButton.setBackgroundResource(R.drawable.open_game_btn_selector);
		}
		SimpleContacts contact = contacts.get(position);
		ImageUtils
				.with(context)
				.loadListCirCleImage(contact.getPhoto(), parent,holder.avatarView,
						R.drawable.personal_photo_default_icon, scrolling);
		// With nicknames on, the rows show nickname and "elevel.level" (e.g. "3.12"); otherwise
		// they show name with the nickname underneath.
		if(showNickname){
			holder.nameView.setText(contact.getNickname());
			holder.detailView.setText(contact.getElevel()+"."+contact.getLevel());
		}else{
			holder.nameView.setText(contact.getName());
			holder.detailView.setText(contact.getNickname());
		}
		// Status 0 shows only the invite button, 1 shows only the added label, and 2 hides both.
		if(contact.getIsFriends()==0){
			holder.addedView.setVisibility(View.GONE);
			holder.inviteButton.setVisibility(View.VISIBLE);
		}else{
			if(1==contact.getIsFriends()){
				holder.addedView.setVisibility(View.VISIBLE);
				holder.inviteButton.setVisibility(View.GONE);
			}else{
				if(2==contact.getIsFriends()){
					holder.addedView.setVisibility(View.GONE);
					holder.inviteButton.setVisibility(View.GONE);
				}
			}
		}
		// A new listener is made per bind so a recycled row always reports the contact it now
		// shows.
		convertView.setOnClickListener(new ContactClickListener(this, contact));
		// For three contacts, position 0 gets the top background, 1 the middle one and 2 the
		// bottom one; a lone contact gets the single-row background.
		if (contacts.size() == 1) {
			holder.containerLayout
					.setBackgroundResource(R.drawable.list_only_selector);
		} else {
			if (position == 0) {
				holder.containerLayout
						.setBackgroundResource(R.drawable.list_top_selector);
			} else if (position == contacts.size() - 1) {
				holder.containerLayout
						.setBackgroundResource(R.drawable.list_bottom_selector);
			} else {
				holder.containerLayout
						.setBackgroundResource(R.drawable.list_mid_selector);
			}
		}
		holder.inviteButton.setOnClickListener(new ContactActionListener(this, contact));
		return convertView;
	}
	
	private boolean scrolling=false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * On idle, notifyDataSetChanged rebinds the visible rows so their avatars are requested with
	 * scrolling false.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			scrolling=false;
			notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 正在滚动
			scrolling=true;
			break;
		// 滑动惯性的滚动
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// 正在滚动
			scrolling=true;
			break;
		}
	}
}
