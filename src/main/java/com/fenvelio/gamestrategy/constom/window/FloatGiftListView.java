package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GiftMianAdapter;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

/**
 * Floating list of one game's gift packs. A tapped pack opens in the floating gift detail window;
 * the title goes back to the window below, and the close icon shrinks the overlay to its button.
 */
public class FloatGiftListView extends BaseLinearLayout implements View.OnClickListener {

	public GiftMianAdapter adapter;
	Context context;
	private String gameId;
	private String pkname;
	private ListView giftListView;
	private RelativeLayout loadingLayout;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;

	public FloatGiftListView(Context context, String gameId, String pkname) {
		super(context);
		this.context = context;
		this.gameId = gameId;
		this.pkname = pkname;
		LayoutInflater.from(context).inflate(R.layout.common_only_list_view, this);
		initViews();
		loadData();
	}

	private void initViews() {
		View titleBar = findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.title_left_tv);
		titleView.setText("礼包");
		titleView.setOnClickListener(this);
		ImageView closeView = (ImageView) findViewById(R.id.close_iv);
		closeView.setOnClickListener(this);
		giftListView = (ListView) findViewById(R.id.common_list_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
	}

	/**
	 * A game's packs come as one list, so page 1 is always asked for.
	 */
	public void loadData() {
		AsyncUtils.execute(new FloatGiftListTask(this, context, loadingLayout, false, gameId, 1));
	}

	final void setViewData(List<Pack> packs) {
		adapter = new GiftMianAdapter(context, null, packs, true, loadingLayout, pkname, this);
		giftListView.setAdapter(adapter);
	}

	/**
	 * Ends a load: the list is redrawn, and when it is empty the empty view tells whether the
	 * network or the list is to blame.
	 */
	final void refresh() {
		loadingLayout.setVisibility(View.GONE);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (CommonUtility.isNetworkAvailable(context)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(context.getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(context.getString(R.string.net_not_available));
		}
		giftListView.setEmptyView(netNullLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			GuideWindowManager.removeBigWindow(context, GuideWindowManager.GIFT_LIST_VIEW, true, false);
			break;
		case R.id.close_iv:
			GuideWindowManager.removeBigWindow(context, GuideWindowManager.GIFT_LIST_VIEW, false, false);
			GuideWindowManager.createSmallWindow(context, pkname);
			break;
		case R.id.net_null_rl:
			loadData();
			break;
		default:
			break;
		}
	}
}
