/*
 * Click listener that opens the special app list screen for one subject. It passes the subject's
 * id, title and cover image URL as extras.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.SpecialAppListActivity;

class SpecialItemClickListener implements View.OnClickListener {
	
	final SpecialListAdapter adapter;
	final int position;
	
	SpecialItemClickListener(SpecialListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SpecialAppListActivity.class);
		// Each extra reads subjects at click time by the stored position, so that index must still
		// exist.
		intent.putExtra("categoryId", adapter.subjects.get(position).getId());
		intent.putExtra("title", adapter.subjects.get(position).getTitle());
		intent.putExtra("url", adapter.subjects.get(position).getCoverimg());
		adapter.context.startActivity(intent);
	}
}
