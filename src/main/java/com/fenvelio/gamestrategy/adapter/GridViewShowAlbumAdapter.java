/*
 * Feeds album rows to a list. Position 0 is a fixed entry with a built-in all-pictures icon and a
 * hidden caption, and each later position shows an album's folder name, image count and a
 * thumbnail of its top image. Thumbnails come from NativeImageLoader at 100 by 100, with a
 * placeholder whenever no bitmap is returned and a callback object built with the row view and
 * position.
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
import com.fenvelio.gamestrategy.bean.AlbumBean;
import com.fenvelio.gamestrategy.constom.HorizontalListView;
import com.fenvelio.gamestrategy.util.NativeImageLoader;

import java.util.List;

public class GridViewShowAlbumAdapter extends BaseAdapter {

	private Context context;
	private List<AlbumBean> albums;
	/**
	 * Shared by every row and set to 100 by 100 before each thumbnail request.
	 */
	private Point thumbSize = new Point(0, 0);
	private HorizontalListView listView;

	public GridViewShowAlbumAdapter(Context context, List<AlbumBean> albums,
			HorizontalListView listView) {
		this.context = context;
		this.listView = listView;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums != null && albums.size() > 0 ? albums.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlbumViewHolder holder = null;
		AlbumBean albumBean = albums.get(position);
		String path = albumBean.getTopImagePath();
		View v = null;
		// Holder views are looked up only for a newly inflated row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new AlbumViewHolder(this);
			v = View.inflate(context, R.layout.show_album_view, null);
			holder.thumbView = (ImageView) v.findViewById(R.id.album_icon);
			holder.countText = (TextView) v.findViewById(R.id.pic_num);
			holder.nameText = (TextView) v.findViewById(R.id.album_name);
			holder.rootLayout = (RelativeLayout) v.findViewById(R.id.album_desc);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (AlbumViewHolder) convertView.getTag();
		}

		// Row 0 clears the recycled row's texts and hides its caption, so nothing from another
		// album shows through.
		if (position == 0) {

			holder.nameText.setText("");
			holder.countText.setText("");
			holder.thumbView.setImageResource(R.drawable.all_pic_ic);
			holder.rootLayout.setVisibility(View.GONE);
		} else {
			thumbSize.set(100, 100);
			holder.thumbView.setScaleType(ScaleType.FIT_XY);
			holder.nameText.setText(albumBean.getFolderName());
			holder.countText.setText("(" + albumBean.getImageNum() + ") ");
			loadThumbnail(v, holder.thumbView, thumbSize, path, position);
			holder.rootLayout.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Tags the image view with its position and passes the row view and position to the loader
	 * callback; when loadNativeImage returns null, the friends_sends_pictures_no placeholder is
	 * shown instead.
	 */
	private void loadThumbnail(final View view, ImageView imageView,
			Point thumbSize, String path, int position) {
		imageView.setTag(position);

		Bitmap bm = NativeImageLoader.getInstance().loadNativeImage(path,
				thumbSize,
				new AlbumImageLoaderCallback(this, view, position));
		if (bm != null) {
			imageView.setImageBitmap(bm);
		} else {
			imageView.setImageResource(R.drawable.friends_sends_pictures_no);
		}
	}

}
