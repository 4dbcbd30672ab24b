/*
 * Feeds a ListView with a mixed list of Comments entries. Type 1 entries render as a full post
 * card, with author, text, an optional image and like, comment, share, report and delete actions,
 * and type 2 entries render as reply rows. getView asks getItemViewType for the row type, has
 * createView inflate a layout and holder only when no recycled view is passed, then lets bindView
 * refill every field. All clickable views share the one listener given to the constructor and
 * carry tags (the post info, the Comments entry or the reply Comment) so the listener can tell
 * what was hit.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.group.Comment;
import com.fenvelio.gamestrategy.bean.group.Comments;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.util.DateUtil;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * The scrolling flag only changes if the list registers this adapter through setOnScrollListener;
 * otherwise it stays false.
 */
public class CommentsAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	/**
	 * Held by reference, so entries the caller adds or removes appear after notifyDataSetChanged,
	 * and the position maths in bindView reads this list's current size.
	 */
	private List<Comments> comments;
	private Context context;
	private View.OnClickListener clickListener;

	/**
	 * ListView uses these values to index its recycle pools, so the types actually returned must
	 * stay below getViewTypeCount(); detail is 0 and comment is 1.
	 */
	private final int VIEW_TYPE_DETAIL = 0;
	private final int VIEW_TYPE_COMMENT = 1;
	private final int VIEW_TYPE_OTHER = 2;
	/**
	 * When true, bindView treats position 0 as the post card, so replies start at position 1, and
	 * the floor label is shown.
	 */
	private boolean showFloor;

	public CommentsAdapter(List<Comments> comments, Context context,
			View.OnClickListener clickListener, boolean showFloor) {
		this.comments = comments;
		this.context = context;
		this.clickListener = clickListener;
		this.showFloor = showFloor;
	}
	
	/**
	 * Set by onScrollStateChanged and handed to the reply avatar loader on every bind.
	 */
	private boolean scrolling=false;

	/**
	 * Builds the layout and holder for the given type and returns null for any type other than
	 * detail or comment.
	 */
	private View createView(Comments comments, int viewType) {
		View view = null;
		switch (viewType) {
		case VIEW_TYPE_DETAIL:
			view = LayoutInflater.from(context).inflate(
					R.layout.game_circle_member_list_item_detail, null);
			CommentViewHolder commentVH = new CommentViewHolder(this);
			commentVH.avatarView = (ImageView) view
					.findViewById(R.id.member_head_icon_iv);
			commentVH.nameView = (TextView) view.findViewById(R.id.member_name_tv);
			commentVH.levelView = (TextView) view
					.findViewById(R.id.level_tv);
			commentVH.contentView = (TextView) view
					.findViewById(R.id.member_content_tv);
			
			commentVH.contentImageView = (ImageView) view
					.findViewById(R.id.member_image_view);
			commentVH.timeView = (TextView) view
					.findViewById(R.id.member_time_tv);
			commentVH.likeCountView = (TextView) view
					.findViewById(R.id.member_zan_count_tv);
			commentVH.deleteView = (TextView) view
					.findViewById(R.id.delete_icon_iv);
			commentVH.commentCountView = (TextView) view
					.findViewById(R.id.member_comments_count_tv);
			commentVH.shareView = (TextView) view
					.findViewById(R.id.member_share_tv);
			commentVH.reportView = (TextView) view
					.findViewById(R.id.member_report_tv);
			// Keeping the holder in the tag lets bindView reach the child views of a recycled row
			// without calling findViewById again.
			view.setTag(commentVH);
			break;
		case VIEW_TYPE_COMMENT:
			view = View.inflate(context, R.layout.comments_list_item, null);
			CommentReplyViewHolder replyVH = new CommentReplyViewHolder(this);
			replyVH.avatarView = (ImageView) view
					.findViewById(R.id.user_head_icon_iv);
			replyVH.nameView = (TextView) view.findViewById(R.id.user_name_tv);
			replyVH.timeView = (TextView) view.findViewById(R.id.time_tv);
			replyVH.contentView = (TextView) view.findViewById(R.id.user_content_tv);
			replyVH.floorView = (TextView) view
					.findViewById(R.id.number_of_floor_tv);
			replyVH.containerLayout=(RelativeLayout) view.findViewById(R.id.comments_main_rl);
			view.setTag(replyVH);
			break;
		}

		return view;
	}

	/**
	 * A recycled row still shows the previous item's state, so every branch here sets visibility,
	 * text, tags and margins explicitly in both outcomes rather than only when they differ.
	 */
	private void bindView(View view, Comments comments, int position,
			int viewType, ViewGroup parent) {
		switch (viewType) {
		case VIEW_TYPE_DETAIL:
			CommentViewHolder commentVH = (CommentViewHolder) view.getTag();
			SimpleActivityInfo target = comments.getAncient();
			ImageUtils
					.with(context)
					.loadCirCleImage(target.getPhoto(),
							commentVH.avatarView,
							R.drawable.personal_photo_default_icon);
			commentVH.avatarView.setOnClickListener(clickListener);
			commentVH.nameView.setText(target.getNickname());
			// Level text joins the two level fields with a dot, e.g. 3 and 12 give "3.12".
			commentVH.levelView.setText(target.getElevel()+"."+target.getLevel());
			commentVH.contentView.setText(target.getContent());
			
			// An attached image is stretched to screen width with its aspect ratio kept; without
			// an image the view is removed from layout with GONE.
			if (!TextUtils.isEmpty(target.getImg())) {
				int width =MobileDeviceUtil.getInstance(context).getScreenWidth();
				// Dividing as a double keeps the fraction: screen 1080 and image 800x600 give
				// 1080/800 = 1.35, times 600 = 810, where int division would give 1 and a height
				// of 600.
				int height=(int) ((Double.valueOf(width) / target.getWidth()) * target.getHeight());
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
						height);
				commentVH.contentImageView.setLayoutParams(layoutParams);
				ImageUtils
						.with(context)
						.loadImage(target.getImg(), commentVH.contentImageView,
								R.drawable.big_long_pic_default, 0.0f);
				commentVH.contentImageView.setVisibility(View.VISIBLE);
				// The post info is tagged so the shared click listener can identify which image
				// was tapped.
				commentVH.contentImageView.setTag(target);
			}else{
				commentVH.contentImageView.setVisibility(View.GONE);
			}
			// Multiplying by a long literal makes the product long, so large time values are not
			// cut off by int overflow.
			commentVH.timeView.setText(DateUtil
					.formatConversationDate(target.getCreatetime() * 1000l));
			// Liked state is read from preferences under a key built from the target id and
			// defaults to not liked.
			if(PreferenceUtils.getBooleanValue("likeCircle"+target.getTargetid(), false)){
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.item_option_has_like);
				// setCompoundDrawables draws the drawable with its current bounds, so they are set
				// to its minimum size first; without bounds the icon would not appear.
				drawableLeft.setBounds(0, 0,
						drawableLeft.getMinimumWidth(),
						drawableLeft.getMinimumHeight());
				commentVH.likeCountView.setCompoundDrawables(drawableLeft, null, null,
						null); 
				commentVH.likeCountView.setText("" + target.getLiketotal());
			}else{
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.item_option_not_like);
				drawableLeft.setBounds(0, 0,
						drawableLeft.getMinimumWidth(),
						drawableLeft.getMinimumHeight());
				commentVH.likeCountView.setCompoundDrawables(drawableLeft, null, null,
						null); 
				commentVH.likeCountView.setText("" + target.getLiketotal());
			}
			commentVH.commentCountView.setText("" + target.getCommenttotal());
			commentVH.likeCountView.setOnClickListener(clickListener);
			commentVH.commentCountView.setOnClickListener(clickListener);
			commentVH.shareView.setOnClickListener(clickListener);
			commentVH.reportView.setOnClickListener(clickListener);
			
			// Like and report carry the post info, while the delete view further down carries the
			// whole Comments entry.
			commentVH.likeCountView.setTag(target);
			commentVH.reportView.setTag(target);
			
			// Delete is offered only when the stored user id equals the post's id; with no stored
			// value the default "" is compared.
			if(PreferenceUtils.getStringValue("userId", "").equals(target.getId())){
				commentVH.deleteView.setVisibility(View.VISIBLE);
				commentVH.deleteView.setOnClickListener(clickListener);
				commentVH.deleteView.setTag(comments);
			}else{
				commentVH.deleteView.setVisibility(View.GONE);
			}
			break;
			
		case VIEW_TYPE_COMMENT:
			CommentReplyViewHolder replyVH = (CommentReplyViewHolder) view.getTag();
			Comment comment = comments.getComment();
			ImageUtils
					.with(context)
					.loadListCirCleImage(comment.getPhoto(), parent,
							replyVH.avatarView,
							R.drawable.personal_photo_default_icon, scrolling);
			replyVH.avatarView.setOnClickListener(clickListener);
			replyVH.avatarView.setTag(comment);
			replyVH.nameView.setText(comment.getNickname());
			replyVH.timeView
					.setText(DateUtil.formatConversationDate(comment
							.getCreatetime() * 1000l));
			// The floor number gets the "楼" suffix, e.g. floor 5 shows "5楼".
			replyVH.floorView.setText(comment.getFloor()+"楼");
			replyVH.contentView.setText(comment.getContent());
			// With the post at position 0, a list of size 2 has exactly one reply, which gets the
			// single-row background. For size 5, position 1 is top, 4 is bottom, and 2 and 3 are
			// middle.
			if(showFloor){
				replyVH.floorView.setVisibility(View.VISIBLE);
				if(this.comments.size()==2){
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
					// Margins in LayoutParams are in pixels; only the first reply gets 10, and the
					// other rows reset it to 0 because a recycled row may still carry 10.
					lp.topMargin=10;
					replyVH.containerLayout.setLayoutParams(lp);
					replyVH.containerLayout.setBackgroundResource(R.drawable.list_only_selector);
				}else{
					if (position==1) {
						RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
						lp.topMargin=10;
						replyVH.containerLayout.setLayoutParams(lp);
						replyVH.containerLayout.setBackgroundResource(R.drawable.list_top_selector);
					}else if(position==this.comments.size()-1){
						RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
						lp.topMargin=0;
						replyVH.containerLayout.setLayoutParams(lp);
						replyVH.containerLayout.setBackgroundResource(R.drawable.list_bottom_selector);
					}else{
						RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
						lp.topMargin=0;
						replyVH.containerLayout.setLayoutParams(lp);
						replyVH.containerLayout.setBackgroundResource(R.drawable.list_mid_selector);
					}
				}
			}else{
				replyVH.floorView.setVisibility(View.GONE);
				if(this.comments.size()==1){
					RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
					lp.topMargin=10;
					replyVH.containerLayout.setLayoutParams(lp);
					replyVH.containerLayout.setBackgroundResource(R.drawable.list_only_selector);
				}else{
					if (position==0) {
						RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
						lp.topMargin=10;
						replyVH.containerLayout.setLayoutParams(lp);
						replyVH.containerLayout.setBackgroundResource(R.drawable.list_top_selector);
					}else if(position==this.comments.size()-1){
						RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
						lp.topMargin=0;
						replyVH.containerLayout.setLayoutParams(lp);
						replyVH.containerLayout.setBackgroundResource(R.drawable.list_bottom_selector);
					}else{
						RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) replyVH.containerLayout.getLayoutParams();
						lp.topMargin=0;
						replyVH.containerLayout.setLayoutParams(lp);
						replyVH.containerLayout.setBackgroundResource(R.drawable.list_mid_selector);
					}
				}
			}
			break;
		}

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

	/**
	 * Maps the entry's type to a layout: 1 gives the post card, 2 gives a reply row, and any other
	 * value falls back to BaseAdapter's default of 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int itemType;
		Comments comments = this.comments.get(position);
		switch (comments.getType()) {
		case 1:
			itemType = VIEW_TYPE_DETAIL;
			break;
		case 2:
			itemType = VIEW_TYPE_COMMENT;
			break;
		default:
			itemType = super.getItemViewType(position);
			break;
		}

		return itemType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comments comments = this.comments.get(position);
		int viewType = getItemViewType(position);

		View view;
		// ListView only passes a convertView produced for the same view type, so the holder cast
		// in bindView matches the layout.
		if (convertView == null) {
			view = createView(comments, viewType);
		} else {
			view = convertView;
		}
		bindView(view, comments, position, viewType, parent);

		return view;
	}

	/**
	 * Two pools, matching the detail and comment types used by createView.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * When the list settles, notifyDataSetChanged rebinds the visible rows so their avatars are
	 * requested again with scrolling false.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			scrolling=false;
			notifyDataSetChanged();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 正在滚动
			scrolling=true;
			break;
		// 滑动惯性的滚动
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// 正在滚动
			scrolling=true;
			break;
		}
	
	}
}
