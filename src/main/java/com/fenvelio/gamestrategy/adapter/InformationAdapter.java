package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;

import java.util.List;

/**
 * Evaluation and news rows: title and time. The beta test list shows the subtitle (the test
 * date) in place of the update time when there is one.
 */
public class InformationAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private List<Evaluation> evaluations;
	private Context context;
	private boolean isBeta;

	public InformationAdapter(List<Evaluation> evaluations, Context context) {
		this(evaluations, context, false);
	}

	public InformationAdapter(List<Evaluation> evaluations, Context context, boolean isBeta) {
		this.evaluations = evaluations;
		this.context = context;
		this.isBeta = isBeta;
	}

	@Override
	public int getCount() {
		return evaluations == null ? 0 : evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.information_item, null);
			holder = new InformationViewHolder(this);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.info_root_ll);
			holder.titleText = (TextView) convertView.findViewById(R.id.info_title_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.info_time_tv);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.info_left_iv);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.info_right_iv);
			convertView.setTag(holder);
		} else {
			holder = (InformationViewHolder) convertView.getTag();
		}
		Evaluation evaluation = evaluations.get(position);
		holder.titleText.setText(evaluation.getTitle());
		if (isBeta && !TextUtils.isEmpty(evaluation.getSubTitle())) {
			holder.timeText.setText(evaluation.getSubTitle());
		} else {
			holder.timeText.setText(evaluation.getUpdateTime());
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
