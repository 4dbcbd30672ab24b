package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.DateUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Rows of a game circle by their type: -1 a post (full row: author, time, text, likes and
 * comments), 1 a member (detail row: level, experience and a button to the member's page), any
 * other type a simple row with avatar and name.
 */
public class GameCircleMembersListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private static final int TYPE_FULL = 0;
	private static final int TYPE_DETAIL = 1;
	private static final int TYPE_SIMPLE = 2;

	private List<SimpleActivityInfo> members;
	Context context;
	private boolean isScrolling = false;

	public GameCircleMembersListAdapter(List<SimpleActivityInfo> members, Context context) {
		this.members = members;
		this.context = context;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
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
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		Integer type = members.get(position).getType();
		if (type == null) {
			return TYPE_SIMPLE;
		}
		return type.intValue() == -1 ? TYPE_FULL : type.intValue() == 1 ? TYPE_DETAIL : TYPE_SIMPLE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SimpleActivityInfo info = members.get(position);
		switch (getItemViewType(position)) {
		case TYPE_FULL: {
			GameCircleMembersFullHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.float_game_circle_member_list_item, null);
				holder = new GameCircleMembersFullHolder(this);
				holder.iconView = (ImageView) convertView.findViewById(R.id.member_head_icon_iv);
				holder.nameText = (TextView) convertView.findViewById(R.id.member_name_tv);
				holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
				holder.timeText = (TextView) convertView.findViewById(R.id.member_time_tv);
				holder.infoText = (TextView) convertView.findViewById(R.id.member_content_tv);
				holder.likeText = (TextView) convertView.findViewById(R.id.member_zan_count_tv);
				holder.replyText = (TextView) convertView.findViewById(R.id.member_comments_count_tv);
				convertView.findViewById(R.id.member_share_tv).setVisibility(View.GONE);
				convertView.findViewById(R.id.member_report_tv).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (GameCircleMembersFullHolder) convertView.getTag();
			}
			ImageUtils.with(context).loadListCirCleImage(info.getPhoto(), parent, holder.iconView,
					R.drawable.personal_photo_default_icon, isScrolling);
			holder.nameText.setText(info.getNickname());
			holder.levelText.setText(info.getElevel() + "." + info.getLevel());
			if (info.getCreatetime() != null) {
				// createtime is in seconds
				holder.timeText.setText(DateUtil.formatConversationDate(info.getCreatetime().longValue() * 1000L));
			}
			holder.infoText.setText(info.getContent());
			holder.likeText.setText("赞 " + info.getLiketotal());
			holder.replyText.setText("评论 " + info.getCommenttotal());
			break;
		}
		case TYPE_DETAIL: {
			GameCircleMembersDetailHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.add_friends_list_item, null);
				holder = new GameCircleMembersDetailHolder(this);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.person_head_iv);
				holder.nameText = (TextView) convertView.findViewById(R.id.person_name_tv);
				holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
				holder.scoreText = (TextView) convertView.findViewById(R.id.already_add_tv);
				holder.actionButton = (Button) convertView.findViewById(R.id.add_friend_btn);
				holder.scoreText.setVisibility(View.VISIBLE);
				holder.actionButton.setText("查看");
				convertView.setTag(holder);
			} else {
				holder = (GameCircleMembersDetailHolder) convertView.getTag();
			}
			ImageUtils.with(context).loadListCirCleImage(info.getPhoto(), parent, holder.avatarView,
					R.drawable.personal_photo_default_icon, isScrolling);
			holder.nameText.setText(info.getNickname());
			holder.levelText.setText(info.getElevel() + "." + info.getLevel());
			holder.scoreText.setText(String.valueOf(info.getExp()));
			holder.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleUser user = new SimpleUser();
					user.setId(info.getId());
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.putExtra("SIMPLE_USER", user);
					context.startActivity(intent);
				}
			});
			break;
		}
		default: {
			GameCircleMembersSimpleHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.my_friends_list_item, null);
				holder = new GameCircleMembersSimpleHolder(this);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.person_head_iv);
				holder.nameText = (TextView) convertView.findViewById(R.id.person_name_tv);
				convertView.setTag(holder);
			} else {
				holder = (GameCircleMembersSimpleHolder) convertView.getTag();
			}
			ImageUtils.with(context).loadListCirCleImage(info.getPhoto(), parent, holder.avatarView,
					R.drawable.personal_photo_default_icon, isScrolling);
			holder.nameText.setText(info.getNickname());
			break;
		}
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		if (!isScrolling) {
			notifyDataSetChanged();
		}
	}
}
