package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;

import java.util.List;

/**
 * News of a game on its detail screen: title and time; a tap opens the article.
 */
public class GameDetailInfoAdapter extends BaseAdapter {

	Context context;
	List<Evaluation> evaluations;

	public GameDetailInfoAdapter(Context context, List<Evaluation> evaluations) {
		this.context = context;
		this.evaluations = evaluations;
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
		GameDetailInfoViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.information_item, null);
			holder = new GameDetailInfoViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.info_title_tv);
			holder.dateText = (TextView) convertView.findViewById(R.id.info_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (GameDetailInfoViewHolder) convertView.getTag();
		}
		Evaluation evaluation = evaluations.get(position);
		holder.titleText.setText(evaluation.getTitle());
		holder.dateText.setText(evaluation.getUpdateTime());
		convertView.setOnClickListener(new GameDetailInfoClickListener(this, position));
		return convertView;
	}
}
