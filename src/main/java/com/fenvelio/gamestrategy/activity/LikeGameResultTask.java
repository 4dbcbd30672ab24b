/*
 * Request task that sends a like or dislike for a game. On success it records the choice in
 * preferences and updates the screen; a failed request changes nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class LikeGameResultTask extends LikeGameRequestTask {
    final GameIntroduceActivity activity;
    final boolean like;

    /**
     * All arguments except the screen and the like flag go to the base request; the flag only
     * decides what is stored and shown afterwards.
     */
    LikeGameResultTask(GameIntroduceActivity gameIntroduceActivity, Context context, View loadingView, boolean showDialog, String gid, String name, String guideId, String title, String targetId, String content, String logo, String url, String id, int likeType, boolean like) {
        super(context, loadingView, showDialog, gid, name, guideId, title, targetId, content, logo, url, id, likeType);
        this.activity = gameIntroduceActivity;
        this.like = like;
    }

    @Override
    public void onPost(boolean success, Data<Body> data, String error) {
        if (success) {
            if (this.like) {
                // The key is "likeGame" plus the game id, e.g. "likeGame42", with the value "like"
                // or "disLike".
                PreferenceUtils.setStringValue("likeGame" + this.activity.gameId, "like");
            } else {
                PreferenceUtils.setStringValue("likeGame" + this.activity.gameId, "disLike");
            }
            this.activity.showLike(this.like, 1);
        }
    }
}
