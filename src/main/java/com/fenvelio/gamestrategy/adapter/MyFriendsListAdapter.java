/*
 * Lists friends as rows with a circular avatar, nickname, a level label and a call button; the
 * adapter is also the list's scroll listener. onScrollStateChanged keeps isScrolling current and,
 * on reaching idle, calls notifyDataSetChanged so getView rebinds the visible rows with the flag
 * false. getView passes that flag to the avatar loader. In float list mode the whole row also gets
 * a FriendSpeakClickListener, and the call button uses the float list drawable.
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
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * <p/>
 * Title：MyFriendsListAdapter.java
 * Description：我的好友列表类
 */
public class MyFriendsListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Kept by reference and read by position; getCount does not allow it to be null.
     */
    List<SimpleUser> friends;
    Context context;
    /**
     * Set while the user drags or flings and cleared at idle; passed as the last argument of
     * loadListCirCleImage.
     */
    private boolean isScrolling = false;
    /**
     * Fixed at construction; chooses the row click listener and the call button background.
     */
    private boolean isFloatListMode;

    public MyFriendsListAdapter(List<SimpleUser> friends, Context context, boolean isFloatListMode) {

        this.friends = friends;
        this.context = context;
        this.isFloatListMode = isFloatListMode;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyFriendViewHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.my_friends_list_item, null);

            holder = new MyFriendViewHolder(this);

            holder.avatarImage = (ImageView) convertView.findViewById(R.id.person_head_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.person_name_tv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.user_player_ll);
            holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
            holder.callText = (TextView) convertView.findViewById(R.id.float_list_fast_call_tv);

            convertView.setTag(holder);
        } else {

            holder = (MyFriendViewHolder) convertView.getTag();
        }

        SimpleUser friend = friends.get(position);

        ImageUtils.with(context)
                .loadListCirCleImage(friend.getPhoto(), parent, holder.avatarImage,
                        R.drawable.personal_photo_default_icon, isScrolling);

        holder.nameText.setText(friend.getNickname());
        // The two level values are joined with a dot, so elevel 3 and level 12 show 3.12.
        holder.levelText.setText(friend.getElevel() + "." + friend.getLevel());

        holder.callText.setVisibility(View.VISIBLE);
        holder.callText.setOnClickListener(new FriendCallClickListener(MyFriendsListAdapter.this, friend));

        // The mode is fixed for the adapter, so a recycled row never holds a listener from the
        // other mode.
        if (isFloatListMode) {
            convertView.setOnClickListener(new FriendSpeakClickListener(MyFriendsListAdapter.this, position));

            holder.callText.setBackgroundResource(R.drawable.float_list_call_normal);
        } else {
            holder.callText.setBackgroundResource(R.drawable.info_call_icon);
        }

        // The last row, including an only row, gets the bottom selector and every other row the
        // middle one. With 3 friends, positions 0 and 1 get list_mid_selector and 2 gets
        // list_bottom_selector. It is set on every bind because a recycled row may have held
        // either.
        if (friends.size() == 1) {
            holder.layout.setBackgroundResource(R.drawable.list_bottom_selector); // 如果分组里只有一项
        } else if (position == friends.size() - 1) {
            holder.layout.setBackgroundResource(R.drawable.list_bottom_selector); // 如果分组里最后一项
        } else {
            holder.layout.setBackgroundResource(R.drawable.list_mid_selector); // 如果分组里非最后一项
        }

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scroll and fling both set the flag; only idle clears it and triggers the full
        // rebind.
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

    /**
     * Left empty: only state changes are used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
