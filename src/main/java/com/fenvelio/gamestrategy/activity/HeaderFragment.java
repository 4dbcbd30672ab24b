package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of a banner pager: shows the banner's picture (downloaded once per URL and kept in
 * bitmapCache) and opens it by click type: 1 a web page, 2 a topic list, 3 a game detail, 4 a
 * direct download.
 */
public class HeaderFragment extends Fragment implements View.OnClickListener {

	static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	Bitmap bitmap;
	private BannerInfo banner;

	public static HeaderFragment newInstance(BannerInfo banner) {
		HeaderFragment fragment = new HeaderFragment();
		fragment.banner = banner;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.big_long_pic_default);
		imageView.setOnClickListener(this);
		String url = banner == null ? null : banner.getCoverimg();
		if (!TextUtils.isEmpty(url)) {
			if (bitmapCache.containsKey(url)) {
				imageView.setImageBitmap(bitmapCache.get(url));
			} else {
				AsyncUtils.execute(new HeaderImageLoadTask(this, imageView, url), new Void[0]);
			}
		}
		return imageView;
	}

	@Override
	public void onClick(View v) {
		if (banner == null || banner.getClicktype() == null) {
			return;
		}
		Intent intent = null;
		switch (banner.getClicktype()) {
		case 1:
			intent = new Intent(getActivity(), CommonWebActivity.class);
			intent.putExtra("title", banner.getTitle());
			intent.putExtra("url", banner.getUrl());
			break;
		case 2:
			intent = new Intent(getActivity(), SpecialAppListActivity.class);
			intent.putExtra("categoryId", banner.getUrl());
			intent.putExtra("title", banner.getTitle());
			break;
		case 3:
			intent = new Intent(getActivity(), GameDetailActivity.class);
			intent.putExtra("gid", banner.getUrl());
			intent.putExtra("appName", banner.getTitle());
			break;
		case 4:
			CommonUtility.directDown(getActivity(), banner.getUrl());
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
