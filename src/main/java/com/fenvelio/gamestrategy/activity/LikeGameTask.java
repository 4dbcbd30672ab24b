/*
 * Handles the reply to a like request on a member post. On success it marks the like view as
 * liked, shows the new count, records the like under a preference key built from the target id and
 * raises the member's like total.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class LikeGameTask extends LikeGameRequestTask {

	final TextView likeView;
	final MembersDetailActivity activity;

	LikeGameTask(MembersDetailActivity activity, Context context, View loadingView, boolean showDialog, String gid,
				 String name, String guideId, String title, String targetId, String content,
				 String logo, String url, String id,
				 int likeType,TextView likeView) {
		super(context, loadingView, showDialog, gid, name, guideId, title, targetId, content, logo, url, id, likeType);
		this.activity = activity;
		this.likeView = likeView;
	}

	@Override
	public void onPost(boolean success, Data<Body> data, String msg) {
		if(success){

			Drawable drawable= null;

				drawable = activity.getResources().getDrawable(R.drawable.item_option_has_like);
				// Compound drawables need bounds before they are drawn, so the drawable's minimum
				// size is used.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				likeView.setCompoundDrawables(drawable, null, null, null);
				// The label shows the total plus one before the stored total is raised: with 5
				// likes it shows the good text followed by 6, and then the total becomes 6.
				likeView.setText(activity.getString(R.string.good)+(activity.member.getLiketotal()+1));
				// MembersClickListener reads this key to refuse a second like on the same target.
				PreferenceUtils.setBooleanValue("likeCircle" +activity.member.getTargetid(), true);

			activity.member.setLiketotal(activity.member.getLiketotal()+1);
		}
	}
}
