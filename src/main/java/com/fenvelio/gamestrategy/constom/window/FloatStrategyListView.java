/*
 * Shows a user's favorite guides as a list inside a floating window. The constructor inflates the
 * layout and looks up the views before loading favorites, because both the adapter and the empty
 * view need those fields. Favorites are fetched for the given user id and wrapped in an adapter.
 * An empty list shows a placeholder whose icon and text depend on network state.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.FavGuideListAdapter;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

public class FloatStrategyListView extends BaseLinearLayout implements
		View.OnClickListener {

	/**
	 * netNullLayout also serves as the ListView's empty view, so it is visible only while the
	 * adapter has no items.
	 */
	private RelativeLayout listLayout, netNullLayout;

	private ListView guideListView;

	private TextView netNullText;

	private ImageView  netNullIcon;

	private String userId;

	/**
	 * Handed to createSmallWindow when the close case shrinks the window.
	 */
	private String windowArg;
	
	private List<Guide> guides;


	private Context viewContext;

	public FloatStrategyListView(Context context, String userId,
			String windowArg) {
		super(context);
		this.viewContext = context;
		this.userId = userId;
		this.windowArg = windowArg;
		LayoutInflater.from(context)
				.inflate(R.layout.common_only_list_view, this);
		initViews();
		loadFavorites();
	}

	private void initViews() {
		guideListView = (ListView) findViewById(R.id.common_list_view);
		listLayout = (RelativeLayout) findViewById(R.id.only_list_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
	}

	/**
	 * Each loadFavorites call replaces this with a new adapter, so a reference kept from before a
	 * reload points at an adapter no longer on the list.
	 */
	public FavGuideListAdapter guideAdapter;

	private void initAdapter() {
		guideAdapter = new FavGuideListAdapter(null, viewContext, guides,true);
		guideListView.setAdapter(guideAdapter);
	}

	/**
	 * Public so it can be called again to refresh: each call queries the DAO again and installs a
	 * fresh adapter instead of updating the old one.
	 */
	public void loadFavorites() {

			guides = FavoriteDao.getInstance().getGuidesByGid(
					 userId);
		
		initAdapter();
		showEmptyState();
	}


	/**
	 * With network, the placeholder shows the no-favorites icon and message; without network, it
	 * shows the no-network icon and message.
	 */
	protected void showEmptyState() {
		if (CommonUtility.isNetworkAvailable(viewContext)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(viewContext.getString(R.string.not_fav_guide));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(viewContext.getString(R.string.net_not_available));
		}
		guideListView.setEmptyView(netNullLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes true as the third argument and opens nothing else. The close case below passes
		// false and then creates the small window with windowArg.
		case R.id.title_left_tv:
			GuideWindowManager.removeBigWindow(viewContext, 3, true, false);
			break;
		case R.id.close_iv:
			GuideWindowManager.removeBigWindow(viewContext, 3, false, false);
			GuideWindowManager.createSmallWindow(viewContext, windowArg);
			break;
		default:
			break;
		}
	}

}
