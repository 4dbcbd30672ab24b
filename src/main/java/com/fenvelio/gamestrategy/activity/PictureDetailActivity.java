package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.PictureDetailAdapter;
import com.fenvelio.gamestrategy.bean.square.Picture;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

/**
 * The pictures of one album, given whole ("pictures" extra) or loaded by album id ("id" extra);
 * a picture opens the full-screen viewer.
 */
public class PictureDetailActivity extends BaseActivity {

	private ListView listView;
	private TextView titleText;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private String title, albumId;
	ArrayList<Picture> pictures;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		title = getIntent().getStringExtra("title");
		albumId = getIntent().getStringExtra("id");
		pictures = (ArrayList<Picture>) getIntent().getSerializableExtra("pictures");
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(title);
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		listView = (ListView) findViewById(R.id.common_list_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		if (pictures == null && !TextUtils.isEmpty(albumId)) {
			loadPictures();
		} else {
			updateView();
		}
	}

	private void loadPictures() {
		AsyncUtils.execute(new PictureDetailRequestTask(this, this, loadingLayout, false, albumId), new Void[0]);
	}

	final void updateView() {
		listView.setAdapter(new PictureDetailAdapter(this, pictures == null ? new ArrayList<Picture>() : pictures, title));
		if (CommonUtility.isNetworkAvailable(this)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.net_null_rl:
			if (!TextUtils.isEmpty(albumId)) {
				loadPictures();
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
