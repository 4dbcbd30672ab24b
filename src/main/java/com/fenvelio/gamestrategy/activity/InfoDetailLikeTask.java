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
            View requestView, boolean showDialog, String userId,
            String token, String gid, String appName, String title,
            String content, String logoUrl, String imgMsgUrl,
            String downloadUrl, int likeType) {
        super(context, requestView, showDialog, userId, token, gid, appName,
                title, content, logoUrl, imgMsgUrl, downloadUrl, likeType);
        this.activity = activity;
    }

    @Override
    public void onPost(boolean success, Data<Body> result, String exception) {
        if (success) {
            Drawable p_has_like = activity.getResources().getDrawable(
                    R.drawable.guide_detail_has_like);
            p_has_like.setBounds(0, 0,
                    p_has_like.getMinimumWidth(),
                    p_has_like.getMinimumHeight());
            activity.likeText.setCompoundDrawables(
                    p_has_like, null, null, null);
            // The local count rises by one, e.g. from 5 to 6, and the label becomes the "good"
            // string followed by 6.
            activity.likeCount++;
            activity.likeText.setText(activity
                    .getString(R.string.good)
                    + activity.likeCount);
            // The per-item key "likeInfo" plus infoId records that this item was liked.
            PreferenceUtils.setBooleanValue(
                    "likeInfo"
                            + activity.infoId, true);
        }
    }
}
