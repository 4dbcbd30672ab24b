package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.InformationAdapter;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.List;

/**
 * A list of test news of one evaluation type (3 beta tests, 4 public tests), 40 a page, with
 * pull-to-refresh and load-more; a row opens the article.
 */
public class BetaTestActivity extends BaseFrament implements AdapterView.OnItemClickListener,
		DropDownListView.IXListViewListener {

	private View rootView;
	DropDownListView listView;
	View emptyView;
	private RelativeLayout loadingLayout;
	InformationAdapter informationAdapter;
	List<Evaluation> evaluationList;
	int page = 1;
	boolean isLoading;
	private int type;

	public static BetaTestActivity newInstance(int type) {
		BetaTestActivity fragment = new BetaTestActivity();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			type = getArguments() == null ? GameInfoActivity.TYPE_BETA_TEST : getArguments().getInt("type");
			rootView = inflater.inflate(R.layout.new_game_test, container, false);
			listView = (DropDownListView) rootView.findViewById(R.id.listview);
			listView.setOnBottomStyle(true);
			listView.setOnItemClickListener(this);
			listView.setXListViewListener(this);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			emptyView = rootView.findViewById(R.id.net_null_rl);
			emptyView.setOnClickListener(this);
			ImageView netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			TextView netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			if (CommonUtility.isNetworkAvailable(getActivity())) {
				netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
				netNullText.setText(getString(R.string.list_null));
			} else {
				netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
				netNullText.setText(getString(R.string.net_not_available));
			}
		}
		return rootView;
	}

	public void loadData() {
		isLoading = true;
		AsyncUtils.execute(new BetaTestEvaluationTask(this, getActivity(), page == 1 ? loadingLayout : null, false, type, page),
				new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			page = 1;
			loadData();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list's own header takes position 0
		int index = position - listView.getHeaderViewsCount();
		if (evaluationList == null || index < 0 || index >= evaluationList.size()) {
			return;
		}
		Evaluation evaluation = evaluationList.get(index);
		Intent intent = new Intent(getActivity(), InfoDetailWebActivity.class);
		intent.putExtra("url", evaluation.getContent());
		intent.putExtra("title", evaluation.getTitle());
		intent.putExtra("favTitle", evaluation.getTitle());
		intent.putExtra("type", type);
		intent.putExtra("id", "" + evaluation.getId());
		intent.putExtra("like", evaluation.getLikes());
		intent.putExtra("mPosition", index);
		startActivityForResult(intent, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null && evaluationList != null) {
			int position = data.getIntExtra("mPosition", -1);
			if (position >= 0 && position < evaluationList.size()) {
				evaluationList.get(position).setLikes(data.getIntExtra("likes", 0));
				informationAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			page = 1;
			loadData();
		}
	}

	@Override
	public void onLoadMore() {
		if (!isLoading) {
			loadData();
		}
	}
}
