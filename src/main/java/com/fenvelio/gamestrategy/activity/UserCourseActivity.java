package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.UserCourseAdapter;
import com.fenvelio.gamestrategy.constom.PageIndicator;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Guide screen that pages through three images. When the ro.miui.ui.version.name system property
 * is non-empty, a dialog is also shown on top.
 */
public class UserCourseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	private ViewPager			viewPager;
	private PageIndicator		pageIndicator;
	private UserCourseAdapter	adapter;
	
	private int[]				guideImageIds;
	
	Intent						intent				= null;
	int							initialPage			= 1;						// 当前是第几屏
	
	Dialog						dialog;
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.user_course_viewpager);
		pageIndicator = (PageIndicator) findViewById(R.id.user_course_page_indictor);
	}
	
	private void showMiuiFloatDialog(String version) {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.miui_open_float_dialog, null);
		dialog = new Dialog(this, R.style.commonDialog);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is 80% of the screen width, truncated to int. For example, 1080 px gives 864
		// px.
		lp.width = (int) (MobileDeviceUtil.getInstance(getApplicationContext()).getScreenWidth() * 0.8);
		window.setAttributes(lp);
		dialog.show();
		
		ImageView floatImage = (ImageView) dialogView.findViewById(R.id.miui_new_set_float_iv);
		// Any version string that contains the character "6" anywhere gets the first image. Every
		// other non-empty string gets the second.
		if (version.contains("6")) {
			floatImage.setBackgroundResource(R.drawable.miui_new_set_float);
		} else {
			floatImage.setBackgroundResource(R.drawable.miui_open_float);
		}
		
		Button cancel = (Button) dialogView.findViewById(R.id.cancle_bt);
		Button sure = (Button) dialogView.findViewById(R.id.sure_bt);
		
		cancel.setOnClickListener(new UserCourseDismissListener(this));
		sure.setOnClickListener(new UserCourseSettingListener(this));
	}
	
	/**
	 * Runs the getprop shell command and returns the first line it prints. Returns null on
	 * IOException, and also when the command prints nothing, because readLine is then at end of
	 * stream.
	 */
	private String getSystemProperty(final String propName) {
		String line;
		BufferedReader input = null;
		try {
			java.lang.Process process = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return line;
	}
	
	// 初始化引导页面
	private void initGuidePages() {
		// 引导图片资源
		guideImageIds = new int[] { R.drawable.use_course_one, R.drawable.use_course_two, R.drawable.use_course_three };
		// 初始化Adapter
		adapter = new UserCourseAdapter(this, guideImageIds, pageIndicator);
		
		viewPager.setOffscreenPageLimit(1);
		// 设置指示器
		pageIndicator.setWidth(12);
		pageIndicator.setMargin(4);
		pageIndicator.setGonePosition(2);
		pageIndicator.setTotalPageSize(guideImageIds.length);
		// Starts at page 0 to match the ViewPager's first page before any swipe.
		pageIndicator.setCurrentPage(0);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		initViews();
		initGuidePages();
		// A null or empty result means the property is unset or getprop failed, so no dialog is
		// shown.
		String version = getSystemProperty("ro.miui.ui.version.name");
		if (!TextUtils.isEmpty(version)) {
			showMiuiFloatDialog(version);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator in step with swipes. The ViewPager does not update it by itself.
		pageIndicator.setCurrentPage(position);
	}
	
}
