package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FavInfoAdapter;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;
import com.fenvelio.gamestrategy.data.FavoriteDao;

import java.util.List;

/**
 * 
 * Title: MyFavInfoActivity
 * Description: 收藏的资讯
 * 
 */
public class MyFavInfoActivity extends BaseFrament {
	
	// 收藏列表
	private ListView listView;
	public List<Evaluation> evaluations;
	public FavInfoAdapter adapter;
	// 暂无数据提示
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullImage;
	private TextView netNullText;

	private View rootView;
	protected int page = 1;
	
	/**
	 * 初始化全部控件
	 */
	private void initViews(LayoutInflater inflater, ViewGroup container) {
		// The root view is inflated only once and kept, so a later onCreateView returns the same
		// view with its listeners intact; its list is reloaded there.
		rootView = inflater.inflate(R.layout.common_only_list_view, container,false);
		listView = (ListView) rootView.findViewById(R.id.common_list_view);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) rootView.findViewById(R.id.net_null_iv);
		netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
	}
	
	private void setupAdapter() {
		// The adapter is rebuilt on every load, so it always points at the list object just read
		// from the database.
		adapter = new FavInfoAdapter(this,getActivity(), evaluations);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 从数据库获取已缓存的数据
	 */
	public void loadFavorites() {
		//从数据库获取
		evaluations = FavoriteDao.getInstance().getEvaluations();
		setupAdapter();
		//如果数据为空则显示暂无数据提示
		showEmptyView();
	}

	/**
	 * 游戏资讯列表为空时，显示暂无数据提示
	 */
	protected void showEmptyView() {
		netNullImage.setBackgroundResource(R.drawable.list_null_icon);
		netNullText.setText(getString(R.string.not_fav_evlo));
		// The list shows the empty hint by itself whenever the adapter has no rows, so no explicit
		// count check is needed here.
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The favorites are reloaded before the superclass sees the result, so returning from any
		// started screen refreshes the list, whatever the request or result code.
		loadFavorites();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.net_null_rl:
				// Tapping the empty hint simply reloads from the database.
				loadFavorites();
				break;
			default:
				break;
		}
		super.onClick(v);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (rootView == null) {
			try {
				// 实例化所有控件
				initViews(inflater,container);
			} catch (Exception e) {
				
			}
			
		}
		if (evaluations == null && adapter != null) {
			loadFavorites();
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// The list is cleared and dropped with the view. onCreateView, or the pager when this page
		// is selected again, then sees evaluations as null and reloads it.
		if(evaluations != null){
			evaluations.clear();
			evaluations = null;
		}
		super.onDestroyView();
	}

}
