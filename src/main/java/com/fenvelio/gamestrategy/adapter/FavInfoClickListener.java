package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.InfoDetailWebActivity;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;

/**
 * Opens a favourite evaluation in the web page; the favourites page reloads when it returns.
 */
class FavInfoClickListener implements View.OnClickListener {

	final FavInfoAdapter adapter;
	final int position;

	FavInfoClickListener(FavInfoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Evaluation evaluation = adapter.evaluations.get(position);
		Intent intent = new Intent(adapter.context, InfoDetailWebActivity.class);
		intent.putExtra("url", evaluation.getContent());
		intent.putExtra("title", evaluation.getTitle());
		intent.putExtra("type", evaluation.getType());
		intent.putExtra("id", evaluation.getId() + "");
		intent.putExtra("like", evaluation.getLikes());
		adapter.fragment.startActivityForResult(intent, 100);
	}
}
