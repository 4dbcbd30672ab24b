/*
 * Callback from NativeImageLoader that sets a loaded bitmap on the ImageView under parent whose
 * tag equals this position.
 */
package com.fenvelio.gamestrategy.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenvelio.gamestrategy.util.NativeImageLoader;

//图片加载完成回调
class PicImageLoaderCallback implements NativeImageLoader.NativeImageCallBack {

	final GridViewShowPicAdapter adapter;
	final View parent;
	final int position;
	
	PicImageLoaderCallback (GridViewShowPicAdapter adapter, View parent, int position) {
		this.adapter = adapter;
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onImageLoader(Bitmap bitmap, String path) {
		ImageView iv = (ImageView) parent.findViewWithTag(position);
		// A null bitmap or no view with the tag leaves the grid unchanged; the found view's tag is
		// not checked again here.
		if (bitmap != null && iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
