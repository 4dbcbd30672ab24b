package com.fenvelio.gamestrategy.constom.window;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

/**
 * Like, comment, share and report on a post in the floating forum need the full app: a tap on any
 * of them closes the forum window to the small button and opens the app.
 */
class ForumListCallback implements View.OnClickListener {
	final FloatForumListView forumView;

	ForumListCallback(FloatForumListView forumView) {
		this.forumView = forumView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = forumView.context.getPackageManager().getLaunchIntentForPackage(forumView.context.getPackageName());
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CircleWindowManager.removeBigWindow(forumView.context, 1, false, true);
		GuideWindowManager.createSmallWindow(forumView.context, forumView.circleId);
		forumView.context.startActivity(intent);
	}
}
