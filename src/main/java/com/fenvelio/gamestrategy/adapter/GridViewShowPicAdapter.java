/*
 * Feeds picture rows to a list. Position 0 shows only a MyImageView entry. Each later position
 * shows a 100 by 100 center-cropped thumbnail of its path from NativeImageLoader, plus a selection
 * overlay that is visible only at selectedPosition. getView reuses rows through PicViewHolder,
 * bindPicItem picks the row kind, and applyPicItem and loadPicture fill in the thumbnail.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.constom.HorizontalListView;
import com.fenvelio.gamestrategy.constom.MyImageView;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.NativeImageLoader;

import java.util.List;

public class GridViewShowPicAdapter extends BaseAdapter {

	private Context context;
	private List<String> picPaths;
	private Point thumbSize = new Point(0, 0);
	/**
	 * A value of -1 matches no row, so no overlay shows. The value is read only while binding, so
	 * a new value appears once rows are rebound.
	 */
	public int selectedPosition = -1;
	private HorizontalListView listView;

	public GridViewShowPicAdapter(Context context, List<String> picPaths,
			HorizontalListView listView) {
		this.context = context;
		this.listView = listView;
		this.picPaths = picPaths;
	}

	@Override
	public int getCount() {
		return picPaths != null && picPaths.size() > 0 ? picPaths.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return picPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The path is fetched even for row 0, whose binding does not use it, so the list needs an
		// entry at every position.
		String path = picPaths.get(position);
		BDebug.i("GridViewShowPicAdapter", "getView 开始" + position);
		View v = null;
		PicViewHolder holder = null;
		if (convertView == null) {
			holder = new PicViewHolder(this);
			v = View.inflate(context, R.layout.show_pic_view, null);
			holder.rootLayout = (RelativeLayout) v
					.findViewById(R.id.float_pic_list_rl);
			holder.picView = (MyImageView) v
					.findViewById(R.id.pic_all_album_icon);
			holder.iconView = (ImageView) v.findViewById(R.id.float_show_pic);
			holder.selectLayout = (RelativeLayout) v.findViewById(R.id.send_bt_rl);
			holder.labelText = (TextView) v.findViewById(R.id.float_send_cb);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (PicViewHolder) convertView.getTag();
		}

		bindPicItem(holder.picView, holder.iconView, holder.selectLayout,
				holder.labelText, path, position, v);

		return v;
	}

	private void bindPicItem(MyImageView picView, ImageView icon,
			RelativeLayout selectLayout, TextView labelText, String path,
			int position, View view) {
		// Row 0 hides the thumbnail and overlay while later rows hide the MyImageView, so a
		// recycled view always ends up showing only one of the two.
		if (position == 0) {
			picView.setVisibility(View.VISIBLE);
			icon.setVisibility(View.GONE);
			selectLayout.setVisibility(View.GONE);
		} else {
			picView.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			applyPicItem(picView, icon, selectLayout, labelText, path, position,
					view);
		}
	}

	private void applyPicItem(MyImageView picView, ImageView icon,
			RelativeLayout selectLayout, TextView labelText, String path,
			int position, View view) {
		if (position == selectedPosition) {
			selectLayout.setVisibility(View.VISIBLE);
		} else {
			selectLayout.setVisibility(View.GONE);
		}
		// thumbSize is shared by all rows and reset before each request.
		thumbSize.set(100, 100);
		icon.setScaleType(ScaleType.CENTER_CROP);
		loadPicture(icon, thumbSize, path, position, view);
	}

	/**
	 * Tags the image view with its position and passes the row view and position to the loader
	 * callback; a null result from loadNativeImage shows the placeholder instead.
	 */
	private void loadPicture(ImageView imageView, Point thumbSize,
			String path, int position, View view) {
		imageView.setTag(position);
		Bitmap bm = NativeImageLoader.getInstance().loadNativeImage(path,
				thumbSize,
				new PicImageLoaderCallback(this, view, position));
		if (bm != null) {
			imageView.setImageBitmap(bm);
		} else {
			imageView.setImageResource(R.drawable.friends_sends_pictures_no);
		}
	}

}
