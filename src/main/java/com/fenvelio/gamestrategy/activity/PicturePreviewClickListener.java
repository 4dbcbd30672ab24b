/*
 * Click listener for one screenshot on the game detail screen. It logs an analytics event and
 * opens the full-size picture viewer with the screen's whole image list and the picture's
 * position.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PicturePreviewClickListener implements View.OnClickListener {
    final GameIntroduceActivity activity;
    final int position;

    PicturePreviewClickListener(GameIntroduceActivity gameIntroduceActivity, int position) {
        this.activity = gameIntroduceActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity.getActivity(), this.activity.pictureEventId);
        Intent intent = new Intent(this.activity.getActivity(), GameDetailBigPictureActivity.class);
        intent.putExtra("imageLists", this.activity.imageList);
        // pos is the index fixed at construction, so the viewer opens on that picture.
        intent.putExtra("pos", this.position);
        this.activity.startActivity(intent);
    }
}
