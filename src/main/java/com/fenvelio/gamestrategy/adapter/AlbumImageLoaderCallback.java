/*
 * Callback from NativeImageLoader that puts a loaded bitmap into one album grid cell. The cell's
 * ImageView is found under parent by a tag equal to this position, so a view now tagged with
 * another position is not touched.
 */
package com.fenvelio.gamestrategy.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenvelio.gamestrategy.util.NativeImageLoader;

//相册图片加载完成回调
class AlbumImageLoaderCallback implements NativeImageLoader.NativeImageCallBack {

	final GridViewShowAlbumAdapter adapter;
	final View parent;
	final int position;
	
	AlbumImageLoaderCallback (GridViewShowAlbumAdapter adapter, View parent, int position) {
		this.adapter = adapter;
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onImageLoader(Bitmap bitmap, String path) {
		ImageView iv = (ImageView) parent.findViewWithTag(position);
		// A null bitmap, no view with the tag, or a tag that differs from the position leaves the
		// view unchanged.
		if (bitmap != null && iv != null && iv.getTag() != null
				&& iv.getTag().equals(position)) {
			iv.setImageBitmap(bitmap);
		}
	}
}
