/*
 * Renders Picture items as tall rows, each with an "n/total" counter, a caption and a
 * SubsamplingScaleImageView. The image view is sized to keep the picture's aspect ratio at the
 * screen width minus one dimension resource. The header text appears only above the first row.
 * Pictures with a height of 4096 or more go through setImageAsset with big-picture mode on;
 * shorter ones load through ImageUtils. Each row and its image get separate click listeners
 * carrying the row position.
 */
package com.fenvelio.gamestrategy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.square.Picture;
import com.fenvelio.gamestrategy.constom.SubsamplingScaleImageView;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PictureDetailAdapter extends BaseAdapter {
	Context context;
	ArrayList<Picture> pictures;
	private String headerText;

	public PictureDetailAdapter(Context context,
			ArrayList<Picture> pictures, String headerText) {
		this.context = context;
		this.pictures = pictures;
		this.headerText=headerText;
	}

	private void bindPicture(PictureDetailViewHolder holder, Picture picture,
			int position, ViewGroup parent) {
		// Header visibility is reset on every bind, so a recycled first row does not carry the
		// header onto other rows.
		if(position==0){
			holder.headerView.setVisibility(View.VISIBLE);
			holder.headerView.setText(headerText);
		}else{
			holder.headerView.setVisibility(View.GONE);
		}
		// Position 0 of 5 pictures shows "1/5".
		holder.countView.setText((1+position)+"/"+pictures.size());
		holder.subtitleView.setText(picture.getContent());
		// Double.valueOf makes the division floating-point before the result is multiplied by the
		// height. Example: a screen width of 1080 minus 40 gives 1040, and a 520x1000 picture then
		// gets 1040/520*1000 = 2000.
		int height=(int)(Double.valueOf(MobileDeviceUtil.getInstance(context).getScreenWidth()-context.getResources().getDimensionPixelSize(R.dimen.title_bar_text_size))/picture.getWidth()*picture.getHeight());
		RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		holder.imageView.setLayoutParams(layoutParams);
		// Zoom and pan are turned off on every bind, which leaves the image fixed at the computed
		// size.
		holder.imageView.setZoomEnabled(false);
		holder.imageView.setPanEnabled(false);
 		if(picture.getHeight()>=4096){
 			holder.imageView.setImageAsset(picture.getCoverimg());
 			// Big-picture mode is set in both branches, so a recycled view never keeps the
 			// previous picture's mode.
 			holder.imageView.setBigPic(true);
		}else{
			holder.imageView.setBigPic(false);
			ImageUtils.with(context).loadListImage(picture.getCoverimg(), holder.imageView,parent,R.drawable.big_long_pic_default, 0, true, false, 0.0f);
		}
	}


	@Override
	public int getCount() {
		return pictures!=null&&pictures.size()>0?pictures.size():0;
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PictureDetailViewHolder holder = null;
		 if (view == null) {
			 holder = new PictureDetailViewHolder(this);
			view = View.inflate(context, R.layout.picture_detail_list_item, null);
			holder.headerView = (TextView) view.findViewById(R.id.title_tv);
			holder.subtitleView = (TextView) view.findViewById(R.id.chile_title_tv);
			holder.countView=(TextView)view.findViewById(R.id.tag_tv);
			holder.imageView=(SubsamplingScaleImageView)view.findViewById(R.id.special_im);
			view.setTag(holder);
		 }else{
			 holder = (PictureDetailViewHolder) view.getTag();
		 }
		bindPicture(holder, pictures.get(position), position, parent);
		view.setOnClickListener(new BigPictureClickListener3(this, position));
		holder.imageView.setOnClickListener(new PictureThumbClickListener(this, position));
		return view;
	}

}
