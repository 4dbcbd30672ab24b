/*
 * Shows group members (SimpleContacts) in rows reused from the friends-list layout, each with a
 * circular avatar, nickname and zone name, plus a click listener built from the row's contact. On
 * first use, getView inflates a row and caches its views in a GroupMemberViewHolder2, then hands
 * the binding to bindContact. Scroll-state callbacks toggle isScrolling, which is passed to avatar
 * loads, and going idle triggers a rebind.
 */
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
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class OfficalGroupInfoMemberAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	   private SimpleGroup group;
	  private List<SimpleContacts> members;
	   Context context;
	   private String groupName;
	   private  boolean  isManager;
	   String groupId;
	/**
	 * Defaults to false and is written only by onScrollStateChanged.
	 */
	private boolean isScrolling;
	   public OfficalGroupInfoMemberAdapter(Context context, List<SimpleContacts> members,String groupName,boolean isManager,View headerView,SimpleGroup group,String groupId){
		   this.context=context;
		   this.members=members;
		   this.groupName=groupName;
		   this.isManager=isManager;
		   this.group=group;
		   this.groupId=groupId;
	   }
	   /**
	    * The nickname goes into nameView and the zone name into subtitleView; the fast-call label
	    * is always hidden in this list.
	    */
	   private void bindContact(GroupMemberViewHolder2 holder, SimpleContacts contact, ViewGroup parent) {
		   ImageUtils.with(context).loadListCirCleImage(contact.getPhoto(), parent,
					holder.avatarView, R.drawable.personal_photo_default_icon, isScrolling);
		   holder.nameView.setText(contact.getNickname());
		   holder.subtitleView.setText(contact.getZonename());
		   holder.callView.setVisibility(View.GONE);
	   }
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so getView is never asked for a row
		// from them.
		return members!=null&&members.size()>0?members.size():0;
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
	public View getView(int position, View view, ViewGroup parent) {
        GroupMemberViewHolder2 holder;
		 if (view == null) {
			 holder = new GroupMemberViewHolder2(this);
			// Reuses the friends-list row layout.
			view = View.inflate(context, R.layout.my_friends_list_item, null);
			holder.avatarView = (ImageView) view.findViewById(R.id.person_head_iv);
			holder.nameView = (TextView) view.findViewById(R.id.person_name_tv);
			holder.container =(LinearLayout)view.findViewById(R.id.user_player_ll);
			// The layout's level_tv slot holds the zone name in this list.
			holder.subtitleView=(TextView)view.findViewById(R.id.level_tv);
			holder.callView =(TextView)view.findViewById(R.id.float_list_fast_call_tv);
			view.setTag(holder);
		 }else{
			 holder = (GroupMemberViewHolder2) view.getTag();
		 }
		 SimpleContacts contact=members.get(position);
		bindContact(holder, contact, parent);
		// The listener gets the contact itself rather than the position. Because it is rebuilt on
		// each bind, a recycled row's listener always matches the member it now shows.
		view.setOnClickListener(new GroupMemberClickListener2(this, contact));
		return view;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			// Rebinds visible rows so avatars requested during a scroll are requested again with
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
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
