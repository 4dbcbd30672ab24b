/*
 * Shows circle activity posts in a floating list, keeping from the given list only entries whose
 * type is -1. createItemView builds each row once with a CircleMemberViewHolder in its tag.
 * bindView fills it with avatar, name, level, time, text, optional image and like and comment
 * counts. The four action texts share the click listener given by the caller. A long press goes to
 * a CircleMemberLongClickListener, and showCopyPopup shows a lazily built full-screen popup over
 * parentView with a single copy action.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.util.DateUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatCircleMembersListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	/**
	 * The adapter's own list, filled once in the constructor; it starts empty and is never null,
	 * and later changes to the caller's list are not seen.
	 */
	private List<SimpleActivityInfo> members = new ArrayList<SimpleActivityInfo>();

	private boolean isScrolling = false;

	Context context;

	private View popupView, parentView;
	
	PopupWindow popupWindow;
	
	private View.OnClickListener listener;
	
	public FloatCircleMembersListAdapter(List<SimpleActivityInfo> members,
			Context context, View.OnClickListener listener, View parentView) {
		// Keeps only type -1, e.g. entries with types -1, 2 and -1 leave two rows, and a null or
		// empty input gives no rows. getType() must not return null, as it is unboxed.
		if (members != null && members.size() > 0) {
			for (int i = 0; i < members.size(); i++) {
				if (-1 == members.get(i).getType().intValue()) {
					this.members.add(members.get(i));
				}
			}
		}
		this.context = context;
		this.listener = listener;
		this.parentView = parentView;
	}

	@Override
	public int getCount() {
		return members.size();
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
		SimpleActivityInfo info = members.get(position);
		// bindView reads the holder from the view's tag, so every row view must come from
		// createItemView.
		if (convertView == null) {
			convertView = createItemView(info);
		}
		bindView(convertView, info, parent);
		
		// Set after binding on every call so a recycled row's long press refers to its current
		// post.
		convertView.setOnLongClickListener(new CircleMemberLongClickListener(this, info));
		
		return convertView;
	}
	
	private View createItemView(SimpleActivityInfo info) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.float_game_circle_member_list_item, null);
		CircleMemberViewHolder holder = new CircleMemberViewHolder(this);
		holder.headImage = (ImageView) view.findViewById(R.id.member_head_icon_iv);
		holder.nameText = (TextView) view.findViewById(R.id.member_name_tv);
		holder.levelText = (TextView) view.findViewById(R.id.level_tv);
		holder.timeText = (TextView) view.findViewById(R.id.member_time_tv);
		holder.contentText = (TextView) view.findViewById(R.id.member_content_tv);
		holder.contentImage = (ImageView) view.findViewById(R.id.member_image_view);
		holder.likeCountText = (TextView) view.findViewById(R.id.member_zan_count_tv);
		holder.commentCountText = (TextView) view.findViewById(R.id.member_comments_count_tv);
		holder.shareText = (TextView) view.findViewById(R.id.member_share_tv);
		holder.reportText = (TextView) view.findViewById(R.id.member_report_tv);
		view.setTag(holder);
		return view;
	}
	
	private void bindView(View view, SimpleActivityInfo info,
			ViewGroup parent) {
		CircleMemberViewHolder holder = (CircleMemberViewHolder) view.getTag();
		ImageUtils.with(context).loadCirCleImage(info.getPhoto(),				
				holder.headImage, R.drawable.personal_photo_default_icon);
		holder.nameText.setText(info.getNickname());
		holder.levelText.setText(info.getLevel());
		// createtime is in seconds and is multiplied by 1000 as a long, e.g. 1 500 000 000 becomes
		// 1 500 000 000 000 milliseconds.
		holder.timeText.setText(DateUtil.formatConversationDate(
				info.getCreatetime().longValue() * 1000L));
		holder.contentText.setText(info.getContent());
		// Rows without an image hide the image view; rows with one load it with the current
		// scrolling flag and then show it.
		if (TextUtils.isEmpty(info.getImg())) {
			holder.contentImage.setVisibility(View.GONE);
		} else {
			ImageUtils.with(context).loadListImage(info.getImg(), holder.contentImage,
					parent, 0, 0, true, isScrolling, 0.0F);
			holder.contentImage.setVisibility(View.VISIBLE);
		}
		holder.likeCountText.setText("赞 " + info.getLiketotal());
		holder.commentCountText.setText("评论 " + info.getCommenttotal());
		// The same caller listener goes on all four action texts, and nothing about this row's
		// post is attached to it beyond the clicked view.
		holder.likeCountText.setOnClickListener(listener);
		holder.commentCountText.setOnClickListener(listener);
		holder.shareText.setOnClickListener(listener);
		holder.reportText.setOnClickListener(listener);
	}
	
	public void showCopyPopup(final String text) {
		// The popup is built on first use and then reused; its title, option visibility and
		// listeners are set again on each call.
		if (popupWindow == null) {
			popupView = View.inflate(context, R.layout.copy_pup, null);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}

		TextView title = (TextView) popupView.findViewById(R.id.dialog_title);
		title.setText("操作");;
		TextView all = (TextView) popupView.findViewById(R.id.all_select);
		all.setVisibility(View.GONE);
		TextView oneSelect = (TextView) popupView.findViewById(R.id.one_select);
		oneSelect.setVisibility(View.GONE);
		TextView select = (TextView) popupView.findViewById(R.id.two_select);
		select.setText("复制");
		
		RelativeLayout otherLayout = (RelativeLayout) popupView
				.findViewById(R.id.select_all_other_rl);
		// The area around the option goes to OtherSelectClickListener, and the copy option to a
		// CopyClickListener holding this call's text.
		otherLayout.setOnClickListener(new OtherSelectClickListener(this));
		select.setOnClickListener(new CopyClickListener(this, text));

		// Shown centred over parentView, which has to be attached to a window for showAtLocation
		// to work.
		popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and flinging both set the flag; going idle clears it and rebinds the
		// visible rows so content images load with the flag off.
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
}
