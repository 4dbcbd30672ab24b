/*
 * Binds recent contacts to rows that show an avatar, name, level, location, an action line and a
 * time, and also acts as the list's scroll listener. getView inflates a row only when no recycled
 * view is given and caches its child views in a RecentContactViewHolder tag. It then fills them
 * from the contact at that position. The scroll callback keeps isScrolling current, and that flag
 * is passed to the avatar loader on every bind. Returning to idle calls notifyDataSetChanged so
 * the visible rows rebind with the flag cleared.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class RecentContactListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	private Context context;
	private List<UserContacts> contacts;
	private boolean isScrolling = false;
	/**
	 * Text put in place of each "{0}" in a contact's action template when a row is bound.
	 */
	private String actionArg = "";
	
	public RecentContactListAdapter(List<UserContacts> contacts,Context context,String actionArg) {
		this.contacts = contacts;
		this.context = context;
		this.actionArg = actionArg;
	}
	
	@Override
	public int getCount() {
		return contacts.size();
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
		// A recycled row already carries its holder as a tag, so findViewById runs only for
		// freshly inflated rows.
		RecentContactViewHolder viewHolder = null;
		if (convertView == null) {
            convertView = View.inflate(context, R.layout.recent_contact_list_item, null);
            viewHolder = new RecentContactViewHolder(this);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.person_head_iv);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.person_name_tv);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.person_address_tv);
            viewHolder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
            viewHolder.actionView = (TextView) convertView.findViewById(R.id.desc_tv);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecentContactViewHolder) convertView.getTag();
        }
		
		UserContacts item = contacts.get(position);
		
		ImageUtils.with(context).loadListCirCleImage(item.getPhoto(), parent, viewHolder.iconView, R.drawable.personal_photo_default_icon, isScrolling);
		viewHolder.nameView.setText(item.getNickname());
		// Shown as elevel, a dot, then level, so 3 and 12 give "3.12".
		viewHolder.levelView.setText(item.getElevel()+"."+item.getLevel());
		
		// Province and city are joined with no separator and empty parts are skipped: province "A"
		// with city "B" gives "AB", and a contact with neither shows empty text.
		String address = "";
		if (!TextUtils.isEmpty(item.getProvince())) {
			address += item.getProvince();
		}
		if (!TextUtils.isEmpty(item.getCity())) {
			address += item.getCity();
		}
		viewHolder.addressView.setText(address);
		
		viewHolder.actionView.setText(item.getAction().replace("{0}", actionArg));
		viewHolder.timeView.setText(item.getTime());
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			isScrolling = false;
			// Rebinding on idle lets each visible avatar load again with isScrolling false.
			notifyDataSetChanged();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			// Both touch scrolling and flinging count as scrolling for the image loader.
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
