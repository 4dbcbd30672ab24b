package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.BigPicturePageAdapter;
import com.fenvelio.gamestrategy.bean.square.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures ("imgUrls" extra, a list of Picture) to swipe through, opened at the
 * one-based "position" extra, with an "n/total" counter; a tap on the counter closes it.
 */
public class BigPictureViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private TextView countText;
	private List<Picture> pictures;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_picture_view);
		pictures = (List<Picture>) getIntent().getSerializableExtra("imgUrls");
		if (pictures == null) {
			pictures = new ArrayList<Picture>();
		}
		viewPager = (ViewPager) findViewById(R.id.big_picture_pager);
		countText = (TextView) findViewById(R.id.big_picture_count_tv);
		countText.setOnClickListener(this);
		BigPicturePageAdapter adapter = new BigPicturePageAdapter();
		adapter.context = this;
		adapter.pictures = pictures;
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		int start = getIntent().getIntExtra("position", 1) - 1;
		if (start < 0 || start >= pictures.size()) {
			start = 0;
		}
		viewPager.setCurrentItem(start);
		onPageSelected(start);
	}

	@Override
	public void onPageSelected(int position) {
		countText.setText(pictures.size() == 0 ? "" : (position + 1) + "/" + pictures.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.big_picture_count_tv:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
