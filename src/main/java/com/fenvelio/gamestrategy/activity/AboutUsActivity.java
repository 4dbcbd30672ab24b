package com.fenvelio.gamestrategy.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("关于我们");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.version_tv)).setText(getString(R.string.app_name) + " V" + version);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_tv) {
			finish();
		}
		super.onClick(v);
	}
}
