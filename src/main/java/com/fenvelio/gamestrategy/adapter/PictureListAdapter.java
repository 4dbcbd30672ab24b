/*
 * Shows ParentPicture albums as rows with a title, a cover image and a picture count, caching each
 * row's views in a PictureListViewHolder. appendPictures adds a page of items to the same list
 * object passed to the constructor, so the caller's list grows with it, and then redraws the list.
 * Each row gets a PictureListClickListener built from its position.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.square.ParentPicture;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class PictureListAdapter extends BaseAdapter {
	Context context;
	List<ParentPicture> parents;

	public PictureListAdapter(Context context,List<ParentPicture> parents) {
		this.context = context;
		this.parents=parents;
	}

	private void bindParent(PictureListViewHolder holder, ParentPicture picture,
			int position, ViewGroup parent) {
		holder.titleView.setText(picture.getTitle());
		// Made visible on each bind, so a recycled row always shows the count.
		holder.countView.setVisibility(View.VISIBLE);
		// A total of 12 shows as "12P".
		holder.countView.setText(picture.getTotal()+"P");
		holder.countView.setBackgroundResource(R.drawable.picture_item_child_num);
 		ImageUtils.with(context).loadListImage(picture.getCoverimg(), holder.iconView,parent,R.drawable.big_long_pic_default, 0, true,false,0.0f);
	}


	public void appendPictures(List<ParentPicture> pictures) {
		// A null page is ignored and no redraw happens, while an empty page still triggers
		// notifyDataSetChanged. The stored list must be non-null for add to work.
		if(pictures!=null){
			for (ParentPicture parentPicture : pictures) {
				parents.add(parentPicture);
			}
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return parents!=null&&parents.size()>0?parents.size():0;
	}

	@Override
	public Object getItem(int position) {
		return parents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PictureListViewHolder holder = null;
		 if (view == null) {
			 holder = new PictureListViewHolder(this);
			view = View.inflate(context, R.layout.special_list_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.title_tv);
			holder.iconView=(ImageView)view.findViewById(R.id.special_im);
			holder.countView=(TextView)view.findViewById(R.id.tag_tv);
			view.setTag(holder);
		 }else{
			 holder = (PictureListViewHolder) view.getTag();
		 }
		bindParent(holder, parents.get(position), position, parent);
		view.setOnClickListener(new PictureListClickListener(this,position));
		return view;
	}

}
