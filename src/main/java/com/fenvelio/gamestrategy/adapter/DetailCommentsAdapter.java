/*
 * Shows a flat list of Comment replies, inflating a new row on every getView call and filling in
 * avatar, name, time and content. The floor label is hidden, and avatars always load with the
 * scrolling flag set to false.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.Comment;
import com.fenvelio.gamestrategy.util.DateUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class DetailCommentsAdapter extends BaseAdapter {
	private List<Comment> comments;
	private Context context;

	public DetailCommentsAdapter(List<Comment> comments, Context context) {
		this.comments = comments;
		this.context = context;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment comment = comments.get(position);
		// convertView is ignored, so every call inflates and looks up its views again rather than
		// reusing a row.
		View view = View.inflate(context, R.layout.detail_comments_list_item, null);
		ImageView avatarView = (ImageView) view
				.findViewById(R.id.user_head_icon_iv);
		TextView nameView = (TextView) view.findViewById(R.id.user_name_tv);
		TextView timeView = (TextView) view.findViewById(R.id.time_tv);
		TextView contentView = (TextView) view.findViewById(R.id.user_content_tv);
		TextView floorView = (TextView) view
				.findViewById(R.id.number_of_floor_tv);
		// Floor numbers are hidden in this list; the text set further down stays invisible.
		floorView.setVisibility(View.GONE);
		ImageUtils
				.with(context)
				.loadListCirCleImage(comment.getPhoto(), parent,
						avatarView,
						R.drawable.personal_photo_default_icon, false);
		nameView.setText(comment.getNickname());
		// The long literal keeps the multiplied time in long arithmetic, avoiding int overflow.
		timeView.setText(DateUtil.formatConversationDate(comment.getCreatetime()*1000l));
		floorView.setText(""+comment.getFloor()+"楼");
		contentView.setText(comment.getContent());
		return view;
	}
}
