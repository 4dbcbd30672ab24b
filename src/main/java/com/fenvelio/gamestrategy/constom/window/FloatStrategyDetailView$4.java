package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class FloatStrategyDetailView$4 extends LikeGameRequestTask {
    final FloatStrategyDetailView detailView;

    FloatStrategyDetailView$4(FloatStrategyDetailView detailView, Context context,
                              View loadingView, boolean showLoading, String param1, String param2,
                              String param3, String param4, String param5,
                              String param6, String param7, String param8,
                              String param9, int type) {
        super(context, loadingView, showLoading, param1, param2, param3,
                param4, param5, param6, param7, param8, param9, type);
        this.detailView = detailView;
    }

    @Override
    public void onPost(boolean isNetAvailable, Data<Body> data, String ps) {
        if (isNetAvailable) {
            Drawable topGood = detailView.getResources().getDrawable(R.drawable.float_guide_has_like);
            topGood.setBounds(0, 0, topGood.getMinimumWidth(), topGood.getMinimumHeight());
            detailView.goodView.setCompoundDrawables(null, topGood, null, null);
            detailView.goodView.setText(detailView.c.getString(R.string.good) + (detailView.likeCount + 1));
            PreferenceUtils.setStringValue("likeGuide" + detailView.guideId, detailView.guideId);
        }
    }
}
