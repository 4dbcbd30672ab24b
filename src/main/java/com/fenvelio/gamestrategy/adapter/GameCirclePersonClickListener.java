/*
 * Handles a tap on one member in GameCirclePersonListAdapter's users. Tapping the current user's
 * own entry only shows a toast. Tapping any other member removes the big circle window and posts
 * that member through NotifyCenter under the select-speak-state key.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;

//游戏圈成员按钮点击事件
class GameCirclePersonClickListener implements View.OnClickListener {

	final GameCirclePersonListAdapter adapter;
	final int position;
	
	GameCirclePersonClickListener(GameCirclePersonListAdapter adapter
			, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// If the id saved under "userId" equals this member's id, the tapped row is the current
		// user.
		if (PreferenceUtils.getStringValue("userId", "").equals(adapter.users
				.get(position).getId())) {
			CommonUtility.showToast(adapter.context,
					adapter.context.getString(R.string.do_not_click_youself));
		} else {
			CircleWindowManager.removeBigWindow(adapter.context, 1, false, true);
			NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", (Object) adapter.users.get(position));
		}
	}
}
