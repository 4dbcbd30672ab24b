/*
 * Opens InfoDetailWebActivity for the evaluation at this position in GameDetailInfoAdapter. The
 * entry's content goes in as the "url" extra, with its title, type, id and like count alongside.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.InfoDetailWebActivity;

//游戏详情资讯条目点击事件
class GameDetailInfoClickListener implements View.OnClickListener {
	
	final GameDetailInfoAdapter adapter;
	final int position;
	
	GameDetailInfoClickListener (GameDetailInfoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, InfoDetailWebActivity.class);
		intent.putExtra("url", adapter.evaluations.get(position).getContent());
		intent.putExtra("title", adapter.evaluations.get(position).getTitle());
		intent.putExtra("type", adapter.evaluations.get(position).getType());
		// The id is appended to an empty string so the extra is stored as a String; for example,
		// id 42 becomes "42".
		intent.putExtra("id", adapter.evaluations.get(position).getId() + "");
		intent.putExtra("like", adapter.evaluations.get(position).getLikes());
		adapter.context.startActivity(intent);
	}
}
