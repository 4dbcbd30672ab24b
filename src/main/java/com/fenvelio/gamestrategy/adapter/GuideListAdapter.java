package com.fenvelio.gamestrategy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Guide;

import java.util.List;

/**
 * Guides of a board: title, update words, time and likes. A tap opens the guide in the floating
 * window (showWindow) or in the detail screen, whose result goes to the activity or else the
 * fragment.
 */
public class GuideListAdapter extends BaseAdapter {

	Fragment fragment;
	Activity activity;
	Context context;
	List<Guide> guides;
	boolean showWindow;
	String pkg;
	String gid;
	String boardId;
	String appName;

	public GuideListAdapter(Fragment fragment, Activity activity, Context context, List<Guide> guides,
			boolean showWindow, String pkg, String gid, String boardId, String appName) {
		this.fragment = fragment;
		this.activity = activity;
		this.context = context;
		this.guides = guides;
		this.showWindow = showWindow;
		this.pkg = pkg;
		this.gid = gid;
		this.boardId = boardId;
		this.appName = appName;
	}

	/**
	 * Adds to the list given to the constructor; null changes nothing.
	 */
	public void appendGuides(List<Guide> more) {
		if (more != null) {
			guides.addAll(more);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return guides == null ? 0 : guides.size();
	}

	@Override
	public Object getItem(int position) {
		return guides.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideListViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.guide_list_item, null);
			holder = new GuideListViewHolder(this);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.guide_item_rl);
			holder.titleView = (TextView) convertView.findViewById(R.id.guide_title_tv);
			holder.descView = (TextView) convertView.findViewById(R.id.guide_desc_tv);
			holder.dateView = (TextView) convertView.findViewById(R.id.guide_time_tv);
			holder.countView = (TextView) convertView.findViewById(R.id.guide_likes_tv);
			convertView.setTag(holder);
		} else {
			holder = (GuideListViewHolder) convertView.getTag();
		}
		Guide guide = guides.get(position);
		holder.titleView.setText(guide.getTitle());
		holder.descView.setText(guide.getGuideUpdateWord());
		holder.dateView.setText(guide.getUpdateTime());
		holder.countView.setText(String.valueOf(guide.getLikes()));
		convertView.setOnClickListener(new GuideItemClickListener(this, position));
		return convertView;
	}
}
