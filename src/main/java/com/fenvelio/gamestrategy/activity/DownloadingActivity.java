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
import com.fenvelio.gamestrategy.adapter.DownloadingAdapter;
import com.fenvelio.gamestrategy.download.DownloadTask2;

import java.util.ArrayList;

/**
 * The unfinished downloads of the download manager; the manager hands over the list and calls
 * refresh whenever a download changes.
 */
public class DownloadingActivity extends BaseFrament {

	private View rootView;
	private ListView listView;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private ArrayList<DownloadTask2> downloadList;
	public DownloadingAdapter adapter;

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
			initAdapter();
		}
		return rootView;
	}

	public void setDownloadList(ArrayList<DownloadTask2> unfinishedList) {
		this.downloadList = unfinishedList;
		if (listView != null) {
			initAdapter();
		}
	}

	private void initAdapter() {
		adapter = new DownloadingAdapter(getActivity(), downloadList);
		listView.setAdapter(adapter);
		listView.setEmptyView(netNullLayout);
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
