package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * After a successful like or dislike request, stores the choice per game and updates the screen.
 */
class LikeGameResultTask extends LikeGameRequestTask {
    final GameIntroduceActivity activity;
    final boolean like;

    LikeGameResultTask(GameIntroduceActivity gameIntroduceActivity, Context context, View view, boolean z, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, int i, boolean z2) {
        super(context, view, z, str, str2, str3, str4, str5, str6, str7, str8, str9, i);
        this.activity = gameIntroduceActivity;
        this.like = z2;
    }

    @Override
    public void onPost(boolean z, Data<Body> data, String str) {
        // On failure nothing is stored, so the saved state keeps the last value the server
        // accepted.
        if (z) {
            if (this.like) {
                // The key is per game, for example "likeGame42" for game id 42.
                PreferenceUtils.setStringValue("likeGame" + this.activity.gameId, "like");
            } else {
                PreferenceUtils.setStringValue("likeGame" + this.activity.gameId, "disLike");
            }
            this.activity.showLike(this.like, 1);
        }
    }
}
