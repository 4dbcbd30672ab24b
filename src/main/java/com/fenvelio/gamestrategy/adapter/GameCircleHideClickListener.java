/*
 * On click, runs a HideCircleMemberTask through AsyncUtils for the group's gid with type "1". It
 * passes itself so the task can reach the adapter and the index of the row to remove.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.UserGroup;
import com.fenvelio.gamestrategy.util.AsyncUtils;

//屏蔽游戏圈按钮点击事件
class GameCircleHideClickListener implements View.OnClickListener {

	final GameCircleHideAdapter adapter;
	final UserGroup group;
	final int index;
	
	GameCircleHideClickListener(GameCircleHideAdapter adapter, UserGroup group
			, int index) {
		this.adapter = adapter;
		this.index = index;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		AsyncUtils.execute(new HideCircleMemberTask(this, adapter.context, null, true
				, group.getGid(), "1"), new Void[0]);
	}
}
