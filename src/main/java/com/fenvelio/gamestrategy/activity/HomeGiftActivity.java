/*
 * Hosts the gift list fragment in a single container below a title bar. initViews makes the title
 * text finish the screen and the option icon open MyGiftActivity when the "hasLogin" preference is
 * set, or a login screen otherwise. It adds the fragment unless one already exists, and when a
 * "msgId" extra is present it sends a MessageAckTask for it. onCreate must set the layout before
 * initViews, since every lookup reads it.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.task.MessageAckTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

public class HomeGiftActivity extends BaseActivity {
	
	private RelativeLayout titleBar;
	private TextView titleLeftText;
	private String msgId;
	private ImageView subOptionImage;
	
	private GiftListActivity giftListFragment;

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(getString(R.string.gift));
		subOptionImage = (ImageView) findViewById(R.id.sub_option_iv);
		subOptionImage.setVisibility(View.VISIBLE);
		subOptionImage.setBackgroundResource(R.drawable.sidebar_icon_one_normal);
		subOptionImage.setOnClickListener(this);
		
		// The fragment is added only when the manager has not already restored one.
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the manager already holds the restored fragment; adding another would
		// stack a second list in the same container.
		giftListFragment = (GiftListActivity) fm.findFragmentById(R.id.fragment_container);
		if (giftListFragment == null) {
			giftListFragment = GiftListActivity.newInstance(true);
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.fragment_container, giftListFragment);
			transaction.commit();
		}
		
		msgId = getIntent().getStringExtra("msgId");
		// The ack runs only for a present, non-empty msgId; TextUtils.isEmpty treats null and ""
		// alike.
		if (!TextUtils.isEmpty(msgId)) {
			AsyncUtils.execute(new MessageAckTask(this, null, false, msgId, "2"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.sub_option_iv:
			// 我的页面
			boolean hasLogin = PreferenceUtils.getBooleanValue("hasLogin", false);
			Intent intent = new Intent();
			// Same login routing as HomeActivity's sign-in case, but started with plain
			// startActivity and no request code.
			if(hasLogin) {
				intent.setClass(this, MyGiftActivity.class);
			}  else {
				if ("Y".equals(getString(R.string.has_account))) {
					intent.setClass(this, OurGameActivity.class);
					intent.putExtra("htmlFileUrl", getString(R.string.game_path));
					intent.putExtra("screen", getString(R.string.screen_type));
					intent.putExtra("gid", getString(R.string.game_id));
					intent.putExtra("appName", getString(R.string.part_app_name));
				} else {
					intent.setClass(this, SelectLoginActivity.class);
				}
			}
			startActivity(intent);
			
			break;

		default:
			break;
		}
		
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment_container);
		initViews();
	}

}
