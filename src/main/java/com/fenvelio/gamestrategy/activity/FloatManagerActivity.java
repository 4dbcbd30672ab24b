package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FloatManagerAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 悬浮窗管理: the installed games, each with a box for whether the floating button shows over
 * it. The choices are kept when the screen is left, under each package name (what the app scan
 * reads back).
 */
public class FloatManagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("悬浮窗管理");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		ArrayList<InstalledPkgs> pkgs = GlobalApplication.installedPkgs;
		((ListView) findViewById(R.id.common_list_view)).setAdapter(
				new FloatManagerAdapter(this, pkgs == null ? new ArrayList<InstalledPkgs>() : pkgs));
	}

	@Override
	protected void onPause() {
		if (GlobalApplication.pkgFlags != null) {
			for (Map.Entry<String, Boolean> entry : GlobalApplication.pkgFlags.entrySet()) {
				PreferenceUtils.setBooleanValue(entry.getKey(), entry.getValue());
			}
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_tv) {
			finish();
		}
		super.onClick(v);
	}
}
