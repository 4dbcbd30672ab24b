package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GuideListAdapter;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * Page of the floating guide home listing the newest guides. A tapped guide opens in the floating guide
 * detail window.
 */
public class FloatNewStrategy extends BaseLinearLayout implements View.OnClickListener {

	List<Guide> guides;
	String downOpenType;
	Context context;
	private String pkname;
	private String appName;
	private ListView guideListView;
	RelativeLayout loadingLayout;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;

	public FloatNewStrategy(Context context, String pkname, String appName) {
		super(context);
		this.context = context;
		this.pkname = pkname;
		this.appName = appName;
		LayoutInflater.from(context).inflate(R.layout.common_only_list_view, this);
		guideListView = (ListView) findViewById(R.id.common_list_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		loadData();
	}

	public void loadData() {
		loadingLayout.setVisibility(View.VISIBLE);
		AsyncUtils.execute(new FloatNewStrategyTask(this, context, loadingLayout, false, "-1", 1));
	}

	final void updateViews() {
		String gameId = PreferenceUtils.getStringValue("top==" + pkname, "-1");
		GuideListAdapter adapter = new GuideListAdapter(null, null, context, guides, true, pkname, gameId, "", appName);
		guideListView.setAdapter(adapter);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		if (CommonUtility.isNetworkAvailable(context)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(context.getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(context.getString(R.string.net_not_available));
		}
		guideListView.setEmptyView(netNullLayout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.net_null_rl) {
			loadData();
		}
	}
}
