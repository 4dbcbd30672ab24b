/*
 * Shows the guide list for one board of one game, reading the title, package, game id, board id
 * and a starting guide list from the launching intent. With a network, loading goes to
 * GuideLoadTask and onCreate does not set the adapter. Without a network, guides come from the
 * offline cache when the game's "hasOffLine" flag is set, otherwise from the intent, and
 * setupAdapter binds them at once. Leaving by the title button or the back key removes entry 5
 * from GlobalApplication.idMap.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GuideListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.CacheDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 攻略列表页面
 * 
 */
public class StrategyListActivity extends BaseActivity {

	private String title;
	private String packageName;
	private String gameId,boardId;
	protected String boardTitle;
	private ListView guideListView;
	private GuideListAdapter guideAdapter;
	List<Guide> guides;
	private TextView titleLeftText;
	private RelativeLayout titleBar;
	private RelativeLayout loadingLayout;
	private RelativeLayout netNullLayout;
	private ImageView netNullImage;
	private TextView netNullText;
	
	/**
	 * 初始化View
	 */
	@SuppressWarnings("unchecked")
	private void initViews() {
		title = getIntent().getStringExtra("title");
		packageName = getIntent().getStringExtra("pkg");
		gameId = getIntent().getStringExtra("gid");
		boardId = getIntent().getStringExtra("boardId");
		guides = (List<Guide>) getIntent().getSerializableExtra("guides");
		guideListView = (ListView) findViewById(R.id.common_list_view);
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		titleLeftText.setOnClickListener(this);
		// The title must contain ">>". Its first two parts are joined without the separator, so
		// "A>>B>>C" shows "AB", and a title with no ">>" throws ArrayIndexOutOfBoundsException
		// here.
		titleLeftText.setText(title.split(">>")[0] + title.split(">>")[1]);
		CommonUtility.setBackImg(this, titleLeftText);
		
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
	    netNullImage = (ImageView) findViewById(R.id.net_null_iv);
	    netNullText = (TextView) findViewById(R.id.net_null_tv);
	    netNullLayout.setOnClickListener(this);
	}
	
	private void loadGuides() {
		// The same request for gameId and boardId runs from onCreate and from a tap on the
		// empty-state layout, so a tap retries the load.
		AsyncUtils.execute(new GuideLoadTask(this,
				this, loadingLayout, false, gameId, boardId), new Void[0]);
	}

	/**
	 * 设置适配器
	 */
	final void setupAdapter() {
		// Builds the adapter from the guides field as it is at the moment of the call, so guides
		// must already hold the list to show.
		guideAdapter = new GuideListAdapter(null, this, this, guides, false, packageName, gameId, boardId, boardTitle);
		guideListView.setAdapter(guideAdapter);
	}
	
	/**
	 * 列表为空时显示空列表或无网络提示
	 */
	protected void showEmptyState() {
		// Chooses the message by connectivity at the time of the call: the empty-list icon and
		// text when online, the no-network ones when offline. Either way the layout becomes the
		// list's empty view.
		if(CommonUtility.isNetworkAvailable(this)) {
			netNullImage.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullImage.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
			netNullLayout.setOnClickListener(this);
		}
		guideListView.setEmptyView(netNullLayout);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			GlobalApplication.idMap.remove(Integer.valueOf(5));
			finish();
			break;
		case R.id.net_null_rl:
			loadGuides();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		initViews();
		if(CommonUtility.isNetworkAvailable(this)) {
			loadGuides();
		} else {
			boolean hasOffLine = PreferenceUtils.getBooleanValue("hasOffLine" + gameId, false);
			if(hasOffLine) {
				String cachedJson = CacheDao.getInstance().getCache(gameId, IApiUrl.URL_BASE + IApiUrl.URL_GUIDE_OFFLINE);
				Data data = JSON.parseObject(cachedJson, new GuideResponseType(this));
				// Every level of the parsed cache is null-checked; if any level is missing, guides
				// keeps the intent's list.
				if(data!=null && data.getBody()!=null && ((GuidePageRespBody)data.getBody()).getBoards()!=null) {
					for(int i=0; i<((GuidePageRespBody)data.getBody()).getBoards().size(); i++) {
						// boardId must be non-null. The first board whose id equals it supplies
						// guides, and the loop stops there.
						if(boardId.equals(((GuidePageRespBody)data.getBody()).getBoards().get(i).getId())) {
							guides = ((GuidePageRespBody)data.getBody()).getBoards().get(i).getGuides();
							break;
						}
					}
				}
			} else {
				// With no offline data this still starts a load, while setupAdapter below binds
				// the intent's guides in the meantime.
				loadGuides();
			}
			setupAdapter();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Empties the list in place before dropping the reference, so any other holder of the same
		// list object sees it empty.
		if(guides!=null) {
			guides.clear();
			guides = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			GlobalApplication.idMap.remove(Integer.valueOf(5));
		} 
		return super.onKeyDown(keyCode, event);
	}
}
