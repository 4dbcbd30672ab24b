/*
 * The download manager screen: a ViewPager with an in-progress tab (DownloadingActivity) and a
 * completed tab (DownloadCompletedActivity). onCreate finds the views, splits the download
 * helper's task list into unfinished and finished lists, then builds the fragments and hands each
 * its list. From onResume the activity is DownChangeReceiver.listener, so download events move
 * tasks between the lists and refresh the fragments. Edit mode and the selection live in static
 * fields shared with the completed fragment, and they are cleared when leaving by the title or by
 * back.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.HomeFragmentAdapter;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.ViewPagerCompat;
import com.fenvelio.gamestrategy.download.DownChangeListener;
import com.fenvelio.gamestrategy.download.DownloadManager;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.service.DownChangeReceiver;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载管理
 */
public class DownloadManagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		DownChangeListener {
	/**
	 * This action string is also used by DownloadCompletedActivity for its delete broadcast.
	 */
	public static String BROADCAST_ACTION = "BROAD_CAST_ACTION";

	private TextView titleLeftText;
	private Button rightButton;
	private TextView downloadingTabText;
	private TextView completedTabText;
	private CheckBox downloadingTabLine;
	private CheckBox completedTabLine;
	private RelativeLayout downloadingTabLayout;
	private RelativeLayout completedTabLayout;
	private ViewPagerCompat viewPager;

	/**
	 * Static so the completed fragment can read them. They outlive this activity unless reset.
	 */
	public static boolean isEditMode;
	public static HashMap<String, Boolean> selectedPkgs = new HashMap<String, Boolean>();

	private ArrayList<Fragment> fragments;
	private HomeFragmentAdapter pagerAdapter;

	private DownloadingActivity downloadingFragment;
	private DownloadCompletedActivity completedFragment;

	private ArrayList<DownloadTask2> unfinishedList;
	private ArrayList<DownloadTask2> finishedList;

	/**
	 * Starts at 0, so the first progress event always refreshes.
	 */
	private long lastUpdateTime;

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Tab 0 always hides the edit button. Tab 1 shows it only when finished downloads exist.
		switch (position) {
		case 0:
			downloadingTabText.setSelected(true);
			downloadingTabLine.setChecked(true);
			completedTabText.setSelected(false);
			completedTabLine.setChecked(false);
			rightButton.setVisibility(View.GONE);
			break;
		case 1:
			downloadingTabText.setSelected(false);
			downloadingTabLine.setChecked(false);
			completedTabText.setSelected(true);
			completedTabLine.setChecked(true);
			if (null != finishedList && finishedList.size() > 0) {
				rightButton.setVisibility(View.VISIBLE);
			} else {
				rightButton.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(getString(R.string.down_load_manager));
		CommonUtility.setBackImg(DownloadManagerActivity.this, titleLeftText);

		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);
		downloadingTabLayout = (RelativeLayout) findViewById(R.id.home_local_game_rl);
		completedTabLayout = (RelativeLayout) findViewById(R.id.home_new_strategy_rl);
		downloadingTabText = (TextView) findViewById(R.id.home_local_game_tv);
		completedTabText = (TextView) findViewById(R.id.home_new_strategy_tv);
		downloadingTabLine = (CheckBox) findViewById(R.id.home_local_game_line_cb);
		completedTabLine = (CheckBox) findViewById(R.id.home_new_strategy_line_cb);
		viewPager = (ViewPagerCompat) findViewById(R.id.home_switch_viewPager);
	}

	/**
	 * 初始化下载列表数据
	 */
	private void initData() {
		// When the helper is null, both lists stay null and the fragments receive null.
		DownloadManager downloadManager = GlobalApplication.downloadHelper;
		if (null != downloadManager) {
			unfinishedList = new ArrayList<DownloadTask2>();
			finishedList = new ArrayList<DownloadTask2>();
			ArrayList<DownloadTask2> list = downloadManager.getTaskList();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				DownloadTask2 task = list.get(i);
				// A task counts as finished when isFinished() is true or its state equals 6; every
				// other task is unfinished.
				if (task.isFinished() || 6 == task.getState()) {
					finishedList.add(task);
				} else {
					unfinishedList.add(task);
				}
			}
		}
	}

	/**
	 * 初始化Fragment相关
	 */
	private void initFragments() {
		downloadingFragment = new DownloadingActivity();
		completedFragment = new DownloadCompletedActivity();
		fragments = new ArrayList<Fragment>();
		fragments.add(downloadingFragment);
		fragments.add(completedFragment);

		pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		downloadingTabLayout.setOnClickListener(this);
		completedTabLayout.setOnClickListener(this);
		viewPager.setCurrentItem(0);
		downloadingTabText.setSelected(true);
		downloadingTabLine.setChecked(true);
		completedTabText.setSelected(false);
		completedTabLine.setChecked(false);
		// The lists are passed by reference, so changes made later in the download callbacks reach
		// the fragments directly.
		downloadingFragment.setDownloadList(unfinishedList);
		completedFragment.setDownloadList(finishedList);
		completedFragment.setDeleteButton(rightButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			// The static selection and edit flag are reset so they do not carry over to the next
			// visit.
			selectedPkgs.clear();
			if (isEditMode) {
				isEditMode = false;
			}
			finish();
			break;
		case R.id.home_local_game_rl:
			viewPager.setCurrentItem(0);
			break;
		case R.id.home_new_strategy_rl:
			viewPager.setCurrentItem(1);
			break;
		case R.id.right_btn:
			if (isEditMode) {
				// The action depends on the button's current label. When it reads "select all",
				// every finished package is added to the selection. Otherwise the selection is
				// cleared and the label recomputed from the adapter's item count. In both cases
				// the completed fragment redraws.
				if (getString(R.string.select_all).equals(rightButton.getText())) {
					for (int i = 0; i < finishedList.size(); i++) {
						selectedPkgs.put(finishedList.get(i).getPackageName(), true);
					}
				} else {
					selectedPkgs.clear();
					updateRightButton(completedFragment.adapter.getCount());
				}
				completedFragment.updateDeleteVisibility(false);
			} else {
				// The first tap outside edit mode only enters edit mode and relabels the button.
				isEditMode = true;
				rightButton.setText(R.string.select_all);
				completedFragment.updateDeleteVisibility(false);
			}
			break;
		}
	}

	/**
	 * 更新右上角按钮状态
	 *
	 * @param selectedCount
	 */
	public void updateRightButton(int selectedCount) {
		// The label is "not select all" when the passed count equals the selection size; for
		// example, 3 items with all 3 selected. Outside edit mode the label is "edit".
		if (isEditMode && null != selectedPkgs) {
			if (selectedCount == selectedPkgs.size()) {
				rightButton.setText(getString(R.string.not_select_all));
			} else {
				rightButton.setText(getString(R.string.select_all));
			}
		} else {
			rightButton.setText(getString(R.string.down_completed_edit));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_load);
		initView();
		initData();
		initFragments();
	}

	@Override
	protected void onDestroy() {
		// Drops the listener registration made in onResume.
		DownChangeReceiver.listener=null;
		super.onDestroy();
	}

	@Override
	public void onDownConnect(String uuid) {
		downloadingFragment.refresh();
	}

	@Override
	public void onDownCreat(String uuid) {
		downloadingFragment.refresh();
	}

	@Override
	public void onDownDelete(String uuid) {
		// Removes the first unfinished task whose package name equals the uuid argument; a null
		// uuid matches nothing.
		ArrayList<DownloadTask2> removeList = new ArrayList<DownloadTask2>();
		int size = unfinishedList.size();
		for (int i = 0; i < size; i++) {
			DownloadTask2 task = unfinishedList.get(i);
			if (null != uuid && uuid.equals(task.getPackageName())) {
				removeList.add(task);
				break;
			}
		}
		unfinishedList.removeAll(removeList);
		downloadingFragment.refresh();
	}

    @Override
    public void onDownFailed(String uuid) {
        downloadingFragment.refresh();
    }

    @Override
    public void onDownPause(String uuid) {
        downloadingFragment.refresh();
    }

    @Override
    public void onDownProcessing(String uuid, long max, long progress, long speed) {
        long time = System.currentTimeMillis();
        // Throttles refreshes to gaps over 500 ms. After a refresh at 1000, an event at 1300 is
        // skipped, one at 1500 is also skipped (gap exactly 500), and one at 1501 refreshes.
        if (time - lastUpdateTime > 500) {
            lastUpdateTime = time;
            downloadingFragment.refresh();
        }
    }

    @Override
    public void onDownStart(String uuid) {
        downloadingFragment.refresh();
    }

	@Override
	public void onDownSuccess(String uuid) {
		// Moves the matching task from unfinished to finished, without adding it twice. The button
		// is then shown if the completed tab is current, and labelled according to edit mode.
		ArrayList<DownloadTask2> removeList = new ArrayList<DownloadTask2>();
		int size = unfinishedList.size();
		for (int i = 0; i < size; i++) {
			DownloadTask2 task = unfinishedList.get(i);
			if (uuid != null && uuid.equals(task.getPackageName())) {
				removeList.add(task);
				if (!finishedList.contains(task)) {
					finishedList.add(task);
				}
				break;
			}
		}
		unfinishedList.removeAll(removeList);
		downloadingFragment.refresh();
		completedFragment.updateDeleteVisibility(false);
		if (1 == viewPager.getCurrentItem()) {
			rightButton.setVisibility(View.VISIBLE);
		}
		if (isEditMode) {
			rightButton.setText(R.string.select_all);
		} else {
			rightButton.setText(R.string.down_completed_edit);
		}
	}

    @Override
    public void onDownWait(String uuid) {
        downloadingFragment.refresh();
    }

	@Override
	public void onInstallSuccess(String packageName) {
		// With deleteInstalledPkg on (default true), the installed package leaves the finished
		// list and the selection; otherwise it stays in both.
		if (PreferenceUtils.getBooleanValue("deleteInstalledPkg", true)) {
			int position = -1;
			if (null != finishedList && finishedList.size() > 0) {
				for (int i = 0; i < finishedList.size(); i++) {
					if (packageName.equals(finishedList.get(i).getPackageName())) {
						position = i;
						break;
					}
				}
			}
			if (-1 != position) {
				finishedList.remove(position);
			}
		}
		if (selectedPkgs.containsKey(packageName) && PreferenceUtils.getBooleanValue("deleteInstalledPkg", true)) {
			selectedPkgs.remove(packageName);
			completedFragment.updateDeleteVisibility(true);
		} else {
			completedFragment.updateDeleteVisibility(false);
		}
		downloadingFragment.refresh();
	}

	@Override
	protected void onResume() {
		// Registered in onResume but cleared only in onDestroy, so the activity keeps receiving
		// events while paused.
		DownChangeReceiver.listener=this;
		super.onResume();
	}

	// 返回键在编辑状态下先退出编辑
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always clears the selection. In edit mode it only leaves edit mode and returns
		// false without calling super, so the screen stays open; a second back goes to default
		// handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selectedPkgs.clear();
			if (isEditMode) {
				isEditMode = false;
				rightButton.setText(R.string.down_completed_edit);
				completedFragment.updateDeleteVisibility(false);
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
