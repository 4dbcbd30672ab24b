/*
 * Shows installed games in one grid and recommended apps in another, as an overlay that closes
 * when touched outside its content. The installed list comes from InstalledGameDao. Only when that
 * list is non-null is the first grid filled and the first recommendation batch requested through
 * RecommendLoadTask. The change-a-batch button requests again with batchIndex, wrapping it back to
 * 1 once it is past maxBatch.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.RecommendAppAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.constom.NoscrollGridView;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;

import java.util.ArrayList;

/**
 * 我的游戏与猜你喜欢页面
 * 
 */
public class TableShotActivity extends BaseActivity implements View.OnTouchListener {

	private ScrollView scrollView;
	private LinearLayout showLayout;
	private TextView changeBatchText;
	private NoscrollGridView myGameGrid;
	private ArrayList<InstalledPkgs> installedPkgs;
	private RecommendAppAdapter myGameAdapter;
	NoscrollGridView guessGrid;
	protected RecommendAppAdapter recommendAdapter;
	
	/**
	 * batchIndex is the batch number sent with each request, and maxBatch is the bound it wraps
	 * at. onClick resets batchIndex but never advances it.
	 */
	int batchIndex = 1;
	protected Integer maxBatch = 1;

	/**
	 * 初始化View
	 */
	private void initViews() {
		scrollView = (ScrollView)findViewById(R.id.squre_main_sl);
		showLayout = (LinearLayout)findViewById(R.id.show_ll);
		changeBatchText = (TextView)findViewById(R.id.change_a_batch_tv);
		myGameGrid = (NoscrollGridView) findViewById(R.id.table_my_game_gv);
		guessGrid =  (NoscrollGridView) findViewById(R.id.table_guess_you_like_gv);
		changeBatchText.setOnClickListener(this);
		scrollView.setOnTouchListener(this);
		showLayout.setOnTouchListener(this);
	}

	/**
	 * 加载本地应用
	 */
	private void loadInstalledApps() {
		installedPkgs = InstalledGameDao.getInstance().getInstalledPkgs();
		if (installedPkgs != null) {
			myGameAdapter = new RecommendAppAdapter(this, installedPkgs,
					RecommendAppAdapter.MODE_APP_ICON);
			myGameGrid.setAdapter(myGameAdapter);
			loadRecommendBatch();
		}
	}
	
	private void loadRecommendBatch(){
		AsyncUtils.execute(new RecommendLoadTask(this,
				this, null, false,batchIndex), new Void[0]);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_a_batch_tv:
			// With maxBatch 3, a batchIndex of 4 becomes 1 before the request, while a batchIndex
			// of 3 is sent as 3.
			if(batchIndex > maxBatch){
				batchIndex = 1;
			}
			loadRecommendBatch();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table_shot_mian);
		initViews();
		loadInstalledApps();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches inside show_ll are consumed there and never reach the scroll view's listener. A
		// touch that lands on the scroll view outside that content finishes the activity on its
		// first event, ACTION_DOWN included.
		boolean isTouched = false;
		switch (v.getId()) {
		case R.id.squre_main_sl:
			finish();
			isTouched = false;
			break;
		case R.id.show_ll:
			isTouched = true;
			break;
		}
		return isTouched;
	}

}
