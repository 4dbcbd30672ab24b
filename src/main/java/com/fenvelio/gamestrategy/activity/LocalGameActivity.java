package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.data.InstalledGameDao;

import java.util.ArrayList;

/**
 * The games installed on this device, read from the local game table; shown again on every
 * resume so installs and removals appear.
 */
public class LocalGameActivity extends BaseFrament {

	private View rootView;
	private ListView listView;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	ArrayList<InstalledPkgs> installedPkgs;
	GameAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
			listView = (ListView) rootView.findViewById(R.id.common_list_view);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		}
		return rootView;
	}

	public void loadData() {
		installedPkgs = InstalledGameDao.getInstance().getInstalledPkgs();
		adapter = new GameAdapter(getActivity(), installedPkgs, 0, false, listView, "local");
		listView.setAdapter(adapter);
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (listView != null) {
			loadData();
		}
	}
}
