/*
 * Adapter that lists users with an avatar, nickname and city, plus either an add-friend button or
 * an already-added label; it also listens to the list's scroll state. Scroll changes update
 * isScrolling, which getView passes to the avatar loader, and a return to idle triggers a redraw
 * so rows bound during scrolling are loaded again. Each add button gets an
 * AddFriendItemClickListener for its user. addFriend starts an AddFriendRequestTask through
 * AsyncUtils and passes parentView to it.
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
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class AddFriendsListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    List<SimpleUser> users;
    Context context;
    /**
     * True while the list is being dragged or flung; it is read on every bind.
     */
    private boolean isScrolling = false;
    /**
     * Chooses the add button's background and whether whole rows get a click listener.
     */
    private boolean showAddButton;
    private View parentView;


    public AddFriendsListAdapter(List<SimpleUser> users, Context context, boolean showAddButton, View parentView) {
        super();
        this.users = users;
        this.context = context;
        this.showAddButton = showAddButton;
        this.parentView = parentView;
    }

    protected void addFriend(String friendId, String nickname, String photo, String elevel,
                             String level, String voice, int position) {
        // Reuses friendId in two places; argument order must match the task's
        // constructor.
        AddFriendRequestTask task = new AddFriendRequestTask(
                this, context, parentView, false, friendId, "", "2", friendId, position, photo, nickname, elevel,
                level, voice);
        // Passes an empty Void array because the task takes no execute parameters.
        AsyncUtils.execute(task, new Void[0]);
    }

    @Override
    public int getCount() {
        // Requires a non-null users list.
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        AddFriendViewHolder holder;

        if (view == null) {
            view = View.inflate(context, R.layout.add_friends_list_item, null);
            holder = new AddFriendViewHolder(this);

            holder.avatarImage = (ImageView) view
                    .findViewById(R.id.person_head_iv);
            holder.nameText = (TextView) view
                    .findViewById(R.id.person_name_tv);
            holder.layout = (LinearLayout) view
                    .findViewById(R.id.user_player_ll);
            holder.descText = (TextView) view.findViewById(R.id.level_tv);
            holder.addButton = (Button) view.findViewById(R.id.add_friend_btn);
            holder.addedText = (TextView) view.findViewById(R.id.already_add_tv);
            view.setTag(holder);
        } else {
            holder = (AddFriendViewHolder) view.getTag();
        }
        if (showAddButton) {
            holder.addButton.setBackgroundResource(R.drawable.float_add_friend_btn_selector);
        } else {
            holder.addButton.setBackgroundResource(R.drawable.open_game_btn_selector);
        }
        SimpleUser user = users.get(position);
        // isScrolling is passed to the loader, so it knows whether the list was moving when the
        // row was bound.
        ImageUtils.with(context).loadListCirCleImage(
                user.getPhoto(), parent,
                holder.avatarImage, R.drawable.personal_photo_default_icon,
                isScrolling);
        holder.nameText.setText(users.get(position).getNickname());
        holder.descText.setText(users.get(position).getCity());
        // Only isFriends 0 shows the add button; any other value shows the added label.
        if (users.get(position).getIsFriends() == 0) {
            holder.addedText.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.addedText.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
        }
        if (showAddButton) {
            // When showAddButton is false, rows get no click listener from this method.
            view.setOnClickListener(new AddFriendsClickListener(this));
        }
        // Picks rounded-group backgrounds by position: with three users, row 0 gets the top
        // selector, row 1 the mid one and row 2 the bottom one, while a lone user gets the
        // only-item selector.
        if (users.size() == 1) {
            holder.layout.setBackgroundResource(R.drawable.list_only_selector);
        } else if (position == 0) {
            holder.layout.setBackgroundResource(R.drawable.list_top_selector);
        } else if (position == (users.size() - 1)) {
            holder.layout
                    .setBackgroundResource(R.drawable.list_bottom_selector);
        } else {
            holder.layout.setBackgroundResource(R.drawable.list_mid_selector);
        }
        // A fresh listener on every bind carries the current user and position, so a recycled
        // button never acts on an earlier user.
        holder.addButton.setOnClickListener(new AddFriendItemClickListener(this,
                user, position));
        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                // Redraws the visible rows once scrolling stops, now with isScrolling false.
                notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滚动的时候，同时停止图片加载
                isScrolling = true;
                break;
        }
    }

}
