/*
 * Each listener is bound to one row index and reads that board from the adapter's boards list at
 * click time. Both destinations receive the game id, package name, board id and guide list, plus a
 * breadcrumb title made of the adapter title, ">>" and the board title.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.StrategyListActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.io.Serializable;

/**
 * Opens the guides of one board, in the floating window or in a new activity, chosen by the
 * adapter's inFloatWindow.
 */
class ColumnItemClickListener implements View.OnClickListener{
	
	final ColumnAdapter adapter;
	/**
	 * Must still be a valid index into adapter.boards whenever a click arrives, because every
	 * branch calls boards.get(position) again.
	 */
	final int position;
	
	ColumnItemClickListener(ColumnAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.inFloatWindow){
			GlobalApplication.idCountMap.put(5,14);
			GuideWindowManager.createBigWindow(adapter.context,adapter.packageName,adapter.gameId,adapter.boards.get(position).getId(),"",adapter.title + ">>" + adapter.boards.get(position).getTitle(), adapter.boards.get(position).getGuides(),3, true);
		}else{
			Intent intent = new Intent();
			intent.setClass(adapter.context, StrategyListActivity.class);
			intent.putExtra("gid", adapter.gameId);
			intent.putExtra("pkg", adapter.packageName);
			// The guide list is cast to Serializable so it can travel as an Intent extra, so its
			// runtime type must be serializable or the cast throws.
			intent.putExtra("guides", (Serializable)adapter.boards.get(position).getGuides());
			intent.putExtra("title", adapter.title + ">>" + adapter.boards.get(position).getTitle());
			intent.putExtra("boardId", adapter.boards.get(position).getId());
			adapter.context.startActivity(intent);
			GlobalApplication.idMap.remove(4);
			GlobalApplication.idMap.put(5, 14);
		}
	}
}
