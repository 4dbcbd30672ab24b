/*
 * Adapts the member list of a group voice session for a grid, adding trailing action cells after
 * the members. A manager sees an add cell and a delete-mode toggle cell, and anyone else sees a
 * single add cell. getView reuses or inflates a row with its holder, and bindView picks the cell
 * kind from the position relative to getCount. The deleteMode flag and the userIds map link
 * binding to the listener classes built with this adapter, and disableDeleteMode ends delete mode
 * by rebinding every row.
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
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.im.FloatGroupVoiceView;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

public class GroupVoiceMemberAdapter extends BaseAdapter {

    private boolean isManager;
    Context context;
    List<SimpleUser> users;
    String groupId;
    boolean enabled;
    /**
     * Read only during binding; disableDeleteMode resets it and forces a rebind, so every row
     * reflects the change at once.
     */
    boolean deleteMode;
    /**
     * Collects the id of each bound member other than the current user; entries are added as rows
     * appear and never removed.
     */
    HashMap<String, Boolean> userIds = new HashMap<>();
    private FloatGroupVoiceView voiceView;

    public GroupVoiceMemberAdapter(FloatGroupVoiceView voiceView, Context context, List<SimpleUser> users, boolean isManager, String groupId, boolean enabled, View container) {
        this.context = context;
        this.voiceView = voiceView;
        this.users = users;
        this.isManager = isManager;
        this.groupId = groupId;
        this.enabled = enabled;
        // The container's touch listener is handed this adapter, so touches on the surrounding
        // view can reach adapter state.
        container.setOnTouchListener(new GroupVoiceMemberTouchListener(this));
    }

    @Override
    public int getCount() {
        if (users == null || users.size() <= 0) {
            return 0;
        } else {
            // Example: 4 users give 6 cells for a manager (users 0 to 3, add at 4, toggle at 5)
            // and 5 for others (add at 4). A null or empty list shows nothing, action cells
            // included.
            return isManager ? (users.size() + 2) : (users.size() + 1);
        }
    }

    @Override
    public Object getItem(int position) {
        // Only positions below users.size() have a backing user; the action cells have none.
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupVoiceMemberViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupVoiceMemberViewHolder(this);
            convertView = View.inflate(context, R.layout.gridview_game_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_logo_im);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delete_group_iv);
            holder.actionButton = (Button) convertView.findViewById(R.id.open_btn);
            convertView.setTag(holder);
        } else {
            holder = (GroupVoiceMemberViewHolder) convertView.getTag();
        }
        bindView(holder, position, parent);
        return convertView;
    }

    private void bindView(GroupVoiceMemberViewHolder holder, int position, ViewGroup parent) {
        // The shared grid layout includes an action button that these cells never use, so it is
        // hidden on every bind of a recycled row.
        holder.actionButton.setVisibility(View.GONE);
        if (isManager) {
            if (position < getCount() - 2) {
                final SimpleUser user = users.get(position);
                // The current user's id comes from the "userId" preference (empty if unset); that
                // member never gets a kick icon and is never added to userIds.
                if (!PreferenceUtils.getStringValue("userId", "").equals(user.getId())) {
                    userIds.put(user.getId(), true);
                    if (deleteMode) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                        holder.deleteView.setOnClickListener(new GroupMemberKickListener(this, user, position));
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
                holder.iconView.setOnClickListener(new GroupMemberInfoListener(this, user));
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
                holder.iconView.setOnClickListener(new GroupVoiceAddListener(this));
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
                // The subtract cell's listener switches the grid into delete mode, and
                // disableDeleteMode below is the matching exit.
                holder.iconView.setOnClickListener(new EditModeEnableListener(this));
            }
        } else {
            if (position < getCount() - 1) {
                SimpleUser user = users.get(position);
                if (!PreferenceUtils.getStringValue("userId", "").equals(user.getId())) {
                    userIds.put(user.getId(), true);
                }
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(user.getNickname());
                ImageUtils.with(context)
                        .loadCirCleImage(user.getPhoto(), holder.iconView, R.drawable.personal_photo_default_icon);
                holder.iconView.setOnClickListener(new GroupMemberDetailListener(this, user));
            } else if (position == getCount() - 1) {
                holder.nameView.setVisibility(View.INVISIBLE);
                // The add icon for non-managers is set as the view background instead of loaded
                // through ImageUtils.
                holder.iconView.setBackgroundResource(R.drawable.add);
                holder.iconView.setOnClickListener(new GroupVoiceInviteListener(this));
            }
        }
    }

    public void disableDeleteMode() {
        deleteMode = false;
        // Notifying rebinds every visible row, which hides the kick icons and shows the add and
        // subtract icons again.
        notifyDataSetChanged();
    }

}
