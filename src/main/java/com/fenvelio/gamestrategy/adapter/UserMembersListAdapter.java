package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.util.DateUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * Posts of one user on the user's page; every row carries that user's avatar, name and level.
 */
public class UserMembersListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private List<SimpleActivityInfo> members;
	private Context context;
	private String photo;
	private String nickname;
	private String level;
	private boolean isScrolling = false;

	public UserMembersListAdapter(List<SimpleActivityInfo> members, Context context, String photo,
			String nickname, String level) {
		this.members = members;
		this.context = context;
		this.photo = photo;
		this.nickname = nickname;
		this.level = level;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.float_game_circle_member_list_item, null);
			holder = new MemberViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.member_head_icon_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.member_name_tv);
			holder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
			holder.dateView = (TextView) convertView.findViewById(R.id.member_time_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.member_content_tv);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.member_zan_count_tv);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.member_comments_count_tv);
			convertView.findViewById(R.id.member_share_tv).setVisibility(View.GONE);
			convertView.findViewById(R.id.member_report_tv).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		SimpleActivityInfo info = members.get(position);
		ImageUtils.with(context).loadListCirCleImage(photo, parent, holder.avatarView,
				R.drawable.personal_photo_default_icon, isScrolling);
		holder.nameView.setText(nickname);
		holder.levelView.setText(level);
		if (info.getCreatetime() != null) {
			// createtime is in seconds
			holder.dateView.setText(DateUtil.formatConversationDate(info.getCreatetime().longValue() * 1000L));
		}
		holder.contentView.setText(info.getContent());
		holder.likeCountView.setText("赞 " + info.getLiketotal());
		holder.commentCountView.setText("评论 " + info.getCommenttotal());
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
