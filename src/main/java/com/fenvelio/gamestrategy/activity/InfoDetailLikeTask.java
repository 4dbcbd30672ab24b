/*
 * Sends a like for an info article through the inherited request task and updates the detail
 * screen when the request succeeds. onPost swaps the like label's left icon for the liked one,
 * adds one to the activity's like count and shows the label text followed by the count. It then
 * records the like in preferences under "likeInfo" plus the info id. A failed request changes
 * nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class InfoDetailLikeTask extends LikeGameRequestTask {
    final InfoDetailWebActivity activity;

    InfoDetailLikeTask(InfoDetailWebActivity activity, Context context,
            View loadingView, boolean showDialog, String gid,
            String name, String guideId, String title, String targetId,
            String content, String logo, String url,
            String id, int likeType) {
        super(context, loadingView, showDialog, gid, name, guideId, title,
                targetId, content, logo, url, id, likeType);
        this.activity = activity;
    }

    @Override
    public void onPost(boolean success, Data<Body> result, String error) {
        if (success) {
            Drawable likedIcon = activity.getResources().getDrawable(
                    R.drawable.guide_detail_has_like);
            // Bounds are set from the drawable's minimum size because setCompoundDrawables draws
            // with the bounds it is given.
            likedIcon.setBounds(0, 0,
                    likedIcon.getMinimumWidth(),
                    likedIcon.getMinimumHeight());
            activity.likeText.setCompoundDrawables(
                    likedIcon, null, null, null);
            activity.likeCount++;
            activity.likeText.setText(activity
                    .getString(R.string.good)
                    + activity.likeCount);
            PreferenceUtils.setBooleanValue(
                    "likeInfo"
                            + activity.infoId, true);
        }
    }
}
