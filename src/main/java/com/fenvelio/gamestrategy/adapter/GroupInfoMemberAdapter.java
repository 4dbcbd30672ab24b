/*
 * Adapts a group's member list for an AdapterView, adding trailing action cells after the members.
 * A manager sees an add cell and a remove-mode toggle cell, and anyone else sees a single add
 * cell. getView inflates or reuses a row and its holder, and bindView picks the cell kind from the
 * position relative to getCount. The deleteMode flag, the userIds map and the listener classes,
 * each built with this adapter, carry state between binding and user actions. deleteMember starts
 * an asynchronous GroupInfoQuitGroupTask for one member.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupInfoMemberAdapter extends BaseAdapter {

    /**
     * Held by reference as passed to the constructor, so the caller's later edits appear once the
     * adapter is notified.
     */
    List<SimpleContacts> contacts;
    Context context;
    private boolean isManager;
    String groupId;
    boolean enabled;
    /**
     * Starts false and is read only while binding, so changing it shows nothing until rows are
     * rebound.
     */
    boolean deleteMode;
    private SimpleGroup group;
    /**
     * Filled as rows bind with the uid of every shown member other than the current user; values
     * are only ever true, so the keys are the useful part.
     */
    HashMap<String, Boolean> userIds = new HashMap<>();

    public GroupInfoMemberAdapter(Context context, List<SimpleContacts> contacts, boolean isManager, String groupId, boolean enabled, View container, SimpleGroup group) {
        this.context = context;
        this.contacts = contacts;
        this.isManager = isManager;
        this.groupId = groupId;
        this.enabled = enabled;
        this.group = group;
        // The container's touch listener receives this adapter so that touches on the surrounding
        // view can act on adapter state such as deleteMode.
        container.setOnTouchListener(new GroupInfoMemberTouchListener(this));
    }

    @Override
    public int getCount() {
        if (contacts == null || contacts.size() <= 0) {
            return 0;
        } else {
            // Example: 3 contacts give 5 cells for a manager (members 0 to 2, add at 3, toggle at
            // 4) and 4 for others (add at 3). An empty or null list gives 0, with no action cells
            // either.
            return isManager ? (contacts.size() + 2) : (contacts.size() + 1);
        }
    }

    @Override
    public Object getItem(int position) {
        // Only member positions below contacts.size() map to an element; the trailing action cells
        // have no backing item.
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupInfoMemberViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupInfoMemberViewHolder(this);
            convertView = View.inflate(context, R.layout.play_game_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_logo_im);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delete_group_iv);
            holder.button = (Button) convertView.findViewById(R.id.open_btn);
            convertView.setTag(holder);
        } else {
            holder = (GroupInfoMemberViewHolder) convertView.getTag();
        }
        bindView(holder, position, parent);
        return convertView;
    }

    private void bindView(GroupInfoMemberViewHolder holder, int position, ViewGroup parent) {
        // Rows are recycled, so the shared layout's button is hidden on every bind rather than
        // once at inflation.
        holder.button.setVisibility(View.GONE);
        if (isManager) {
            if (position < getCount() - 2) {
                final SimpleContacts user = contacts.get(position);
                // The stored "userId" preference (empty when unset) is compared with each member,
                // so the current user never gets a delete icon and never enters userIds.
                if (!PreferenceUtils.getStringValue("userId", "").equals(user.getUid())) {
                    userIds.put(user.getUid(), true);
                    if (deleteMode) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                        holder.deleteView.setOnClickListener(new MemberActionClickListener(this, user, position));
                    } else {
                        holder.deleteView.setVisibility(View.GONE);
                    }
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                }
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(user.getNickname());
                ImageUtils.with(context)
                        .loadCirCleImage(user.getPhoto(), holder.iconView, R.drawable.personal_photo_default_icon);
                holder.iconView.setOnClickListener(new GroupInfoMemberProfileListener(this, user));
            } else if (position == getCount() - 2) {
                holder.deleteView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.INVISIBLE);
                if (deleteMode) {
                    holder.iconView.setVisibility(View.INVISIBLE);
                } else {
                    holder.iconView.setVisibility(View.VISIBLE);
                }
                ImageUtils.with(context)
                        .loadCirCleImage("", holder.iconView, R.drawable.add);
                holder.iconView.setOnClickListener(new GroupInfoAddMemberListener(this));
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.INVISIBLE);
                if (deleteMode) {
                    holder.iconView.setVisibility(View.INVISIBLE);
                } else {
                    holder.iconView.setVisibility(View.VISIBLE);
                }
                ImageUtils.with(context)
                        .loadCirCleImage("", holder.iconView, R.drawable.subtract);
                holder.iconView.setOnClickListener(new GroupInfoEditModeListener(this));
            }
        } else {
            if (position < getCount() - 1) {
                SimpleContacts user = contacts.get(position);
                if (!PreferenceUtils.getStringValue("userId", "").equals(user.getUid())) {
                    userIds.put(user.getUid(), true);
                }
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(user.getNickname());
                ImageUtils.with(context)
                        .loadCirCleImage(user.getPhoto(), holder.iconView, R.drawable.personal_photo_default_icon);
                holder.iconView.setOnClickListener(new GroupInfoMemberAvatarListener(this, user));
            } else if (position == getCount() - 1) {
                holder.nameView.setVisibility(View.INVISIBLE);
                // Unlike the manager cells, this add icon is set as the view background rather
                // than loaded through ImageUtils.
                holder.iconView.setBackgroundResource(R.drawable.add);
                holder.iconView.setOnClickListener(new GroupInfoInviteListener(this));
            }
        }
    }

    /**
     * Wraps the single userId in a list because the quit task takes a member list; position and
     * userId go with it so the task can act on the row afterwards.
     */
    void deleteMember(final String userId, final String userName, final int position) {
        List<String> members = new ArrayList<>();
        members.add(userId);
        AsyncUtils.execute(new GroupInfoQuitGroupTask(this, context, null, false, members, groupId, position, userId), new Void[0]);
    }
}
