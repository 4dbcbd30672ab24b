/*
 * Lists subjects as full-width cover images with a title, lets more items be appended, and gives
 * each row a click listener bound to its position. getView caches the title and image views in a
 * SpecialViewHolder. bindView then sizes the image from the screen width and loads the cover
 * through ImageUtils with a default long picture.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.home.Subjects;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.util.List;

public class SpecialListAdapter extends BaseAdapter {

	Context context;
	List<Subjects> subjects;

	public SpecialListAdapter(Context context, List<Subjects> subjects) {
		this.context = context;
		this.subjects = subjects;
	}

	private void bindView(SpecialViewHolder holder, Subjects subject,
			int position, ViewGroup parent) {
		holder.titleView.setText(subject.getTitle());

		int screenWidth = MobileDeviceUtil.getInstance(context).getScreenWidth();
		// Height is width / 12 * 5 in integer steps, so a 1080 px screen gives 90 * 5 = 450 and a
		// 1000 px screen gives 83 * 5 = 415.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 12 * 5);
		holder.imageView.setLayoutParams(layoutParams);

		ImageUtils.with(context).loadListImage(subject.getCoverimg(),holder.imageView, parent, R.drawable.big_long_pic_default, 0, true, false, 0.0f);
	}

	/**
	 * Adds into the list given to the constructor, which must therefore be non-null and mutable. A
	 * null argument changes nothing and skips the refresh.
	 */
	public void appendSubjects(List<Subjects> subjects) {
		if (subjects != null) {
			for (Subjects subject : subjects) {
				this.subjects.add(subject);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return subjects != null && subjects.size() > 0 ? subjects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialViewHolder holder = null;
		if (convertView == null) {
			holder = new SpecialViewHolder(this);
			convertView = View.inflate(context, R.layout.special_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.special_im);
			convertView.setTag(holder);
		} else {
			holder = (SpecialViewHolder) convertView.getTag();
		}

		bindView(holder, subjects.get(position), position, parent);
		
		// A new listener on each bind keeps the position current for recycled rows.
		convertView.setOnClickListener(new SpecialItemClickListener(this, position));
		return convertView;
	}
}
