/*
 * A fragment that shows game evaluation articles in a pull-to-refresh DropDownListView. The list
 * header holds a banner ViewPager and a page indicator. Each load builds a GameTestLoadHandler
 * with the current page and shows the loading layout only for page 1. The handler is kept in
 * reqTask so onDestroyView can cancel it. updateBanners reads respBody, sizes the banner to 5/12
 * of the screen width, creates the banner adapter once and afterward only notifies it. Tapping an
 * article opens a web detail screen for a result, and the like count it returns is written back
 * into that row.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.HeaderBannerFragmentAdapter;
import com.fenvelio.gamestrategy.adapter.InformationAdapter;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;
import com.fenvelio.gamestrategy.bean.evaluation.EvaluationRespBody;
import com.fenvelio.gamestrategy.bean.home.BannerInfo;
import com.fenvelio.gamestrategy.constom.PageIndicator;
import com.fenvelio.gamestrategy.task.EvaluationReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.util.List;

/**
 * @Description: 新游测评
 */

public class NewGameTestActivity extends BaseFrament implements AdapterView.OnItemClickListener, DropDownListView.IXListViewListener {

	public InformationAdapter	adapter;
	/**
	 * Rows behind the list. onItemClick and onActivityResult index it after skipping the two
	 * leading list rows.
	 */
	public List<Evaluation> 	evaluations;
	private View				rootView;
	DropDownListView listView;
	private ViewPager			bannerPager;
	private PageIndicator		pageIndicator;
	
	/**
	 * The page the next load asks for. A value of 1 also decides whether the loading layout is
	 * shown.
	 */
	int				page = 1;
	/**
	 * updateBanners reads this, so it must be set before that method runs.
	 */
	EvaluationRespBody respBody;
	
	private List<BannerInfo>	banners;
	private RelativeLayout		loadingLayout;	// 加载进度
	
	RelativeLayout			netNullLayout;		// 空数据视图
	boolean 			loading;
	private ImageView	netNullIcon;
	private TextView netNullText;
	
	private EvaluationReqTask	reqTask;
	private HeaderBannerFragmentAdapter bannerAdapter;
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		
		// Inflated without a parent, then added to the list as a header in initViews.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_home_banner, null);
		bannerPager = (ViewPager) headerView.findViewById(R.id.header_banner_viewpager);
		bannerPager.setId(View.generateViewId()); // its own: the home's banner pager has this id too
		pageIndicator = (PageIndicator) headerView.findViewById(R.id.home_page_indictor);
		((RelativeLayout.LayoutParams) pageIndicator.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, bannerPager.getId());
		
		// The list and the empty-state views are looked up in rootView, so onCreateView must
		// inflate it first.
		listView = (DropDownListView) rootView.findViewById(R.id.listview);
		listView.setOnBottomStyle(true);
		listView.setOnItemClickListener(this);
		
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
		
		netNullLayout	= (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
		netNullIcon		= (ImageView) rootView.findViewById(R.id.net_null_iv);
		netNullText		= (TextView) rootView.findViewById(R.id.net_null_tv);
		
		netNullLayout.setOnClickListener(this);
		// The network state is read once, when the views are set up, to choose between an
		// empty-list message and a no-network message.
		if(CommonUtility.isNetworkAvailable(getActivity())) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		
		// setPadding takes pixels, so the side and bottom gaps do not scale with screen density.
		headerView.setPadding(10, 0, 10, 10);
		listView.addHeaderView(headerView);
		listView.setXListViewListener(this);
	}
	
	final void updateBanners() {
		if(respBody.getBanners() != null) {
			int screenWidth = MobileDeviceUtil.getInstance(getActivity()).getScreenWidth();
			// Height is screenWidth / 12 * 5 in integer steps. A width of 1080 gives 90 * 5 = 450;
			// a width of 1000 gives 83 * 5 = 415, because the division truncates first.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,screenWidth / 12 * 5);
			bannerPager.setLayoutParams(params);
			
			banners = respBody.getBanners();
			if(banners != null && banners.size() > 0) {
				// The adapter is built once, with the pager and indicator. Later calls with
				// banners present only call notifyDataSetChanged on it.
				if(bannerAdapter == null) {
					bannerAdapter = new HeaderBannerFragmentAdapter(getActivity(),getChildFragmentManager(),banners,bannerPager,pageIndicator);
					bannerPager.setAdapter(bannerAdapter);
					
					// Keeps every other banner page alive off screen. For example, 4 banners give
					// a limit of 3.
					bannerPager.setOffscreenPageLimit(banners.size() - 1);
					pageIndicator.setWidth(12);
					pageIndicator.setMargin(4);
					pageIndicator.setTotalPageSize(banners.size());
					pageIndicator.setCurrentPage(0);
					// Starts at size * 1000, a multiple of the banner count (4000 for 4 banners),
					// while the indicator is set to page 0.
					bannerPager.setCurrentItem(banners.size() * 1000);
				} else {
					bannerAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	public void loadEvaluations() {
		// Page 1 gets loadingLayout and later pages get null. reqTask always holds the latest
		// handler.
		reqTask = new GameTestLoadHandler(this, getActivity(), 1 == page ? loadingLayout : null, false, 2, page);
		AsyncUtils.execute(reqTask);
	}
	
	@Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // Only a RESULT_OK reply to request code 100, the code onItemClick uses, is handled. A
        // missing mPosition falls back to 0.
        if(resultCode == Activity.RESULT_OK && requestCode == 100) {
        	int mPosition = data.getIntExtra("mPosition", 0);
        	int likes = data.getIntExtra("likes", 0);
        	// Writes the returned like count into that article and redraws the list.
        	evaluations.get(mPosition).setLikes(likes);
        	adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data); 
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.net_null_rl:
				loadEvaluations();
				break;
		}
		super.onClick(v);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation errors are only printed, and initViews runs either way.
		try {
			rootView = inflater.inflate(R.layout.new_game_test, container, false);
		} catch(Exception e) {
			e.printStackTrace();
		}
		initViews();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Only the most recent load is held, so only that one is cancelled before the reference is
		// dropped.
		if(reqTask != null) {
			reqTask.cancel(true);
			reqTask = null; 
		}
		super.onDestroyView();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Positions 0 and 1 are not articles. Position 2 maps to evaluations index 0.
		if(position > 1) {
			position = position - 2;
			intent = new Intent(getActivity(),InfoDetailWebActivity.class);
			intent.putExtra("url", evaluations.get(position).getContent());
			intent.putExtra("title", getString(R.string.new_game_test));
			intent.putExtra("favTitle", evaluations.get(position).getTitle());
			intent.putExtra("type", GameInfoActivity.TYPE_GAME_TEST);
			intent.putExtra("id", ""+evaluations.get(position).getId());
			intent.putExtra("like", evaluations.get(position).getLikes());
			// The index goes out as mPosition and comes back in onActivityResult to update the
			// same row.
			intent.putExtra("mPosition", position);
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onLoadMore() {
		if(!loading) {
			// Set before loading so that repeated bottom-of-list callbacks during a load start
			// nothing.
			loading = true;
			loadEvaluations();
		}
	}

	@Override
	public void onRefresh() {
		if(!loading) {
			loading = true;
			// Resetting to page 1 also brings back the full loading layout for this load.
			page = 1;
			loadEvaluations();
		}
	}
}
