/*
 * Applies a page of evaluations fetched by EvaluationReqTask to a NewGameTestActivity, which owns
 * the list, adapter, page counter and loading flag this handler writes. The base onResult runs
 * first, and the loading flag is cleared on every outcome. On a 200 reply, the first response
 * builds the adapter, a page other than 1 is appended, and page 1 replaces the list; the page
 * counter then advances or resets. Other statuses show the server message, and 901 also clears the
 * session.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.InformationAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;
import com.fenvelio.gamestrategy.bean.evaluation.EvaluationRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.EvaluationReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

class GameTestLoadHandler extends EvaluationReqTask {
    final NewGameTestActivity gameTestActivity;

    GameTestLoadHandler(NewGameTestActivity newGameTestActivity, Context context, View loadingView, boolean showDialog, int evaluationType, int page) {
        super(context, loadingView, showDialog, evaluationType, page);
        this.gameTestActivity = newGameTestActivity;
    }

    @Override
    public void onResult(boolean success, Data<EvaluationRespBody> data, String error) {
        super.onResult(success, data, error);
        // Cleared before the status check, so a failed or rejected request also allows the next
        // load.
        this.gameTestActivity.loading = false;
        if (success) {
            if (200 == data.getHead().getSt()) {
                List<Evaluation> evaluations = data.getBody().getEvaluations();
                // Stored before updateBanners so the banners read the new body.
                this.gameTestActivity.respBody = data.getBody();
                this.gameTestActivity.updateBanners();
                // A null adapter marks the first load. The list given to the adapter is the same
                // object kept in evaluations, so later clear and addAll calls change what the
                // adapter shows.
                if (this.gameTestActivity.adapter == null) {
                    // A null server list becomes an empty ArrayList, so later clear and addAll
                    // calls always have a list to work on.
                    this.gameTestActivity.evaluations = evaluations != null ? evaluations : new ArrayList<Evaluation>();
                    this.gameTestActivity.adapter = new InformationAdapter(this.gameTestActivity.evaluations, this.gameTestActivity.getActivity());
                    this.gameTestActivity.listView.setAdapter(this.gameTestActivity.adapter);
                    this.gameTestActivity.listView.setOnScrollListener(this.gameTestActivity.adapter);
                } else if (1 != this.gameTestActivity.page) {
                    // A null page adds nothing.
                    if (evaluations != null) {
                        this.gameTestActivity.evaluations.addAll(evaluations);
                    }
                    this.gameTestActivity.listView.onLoadComplete();
                    this.gameTestActivity.adapter.notifyDataSetChanged();
                } else {
                    this.gameTestActivity.evaluations.clear();
                    if (evaluations != null) {
                        this.gameTestActivity.evaluations.addAll(evaluations);
                    }
                    this.gameTestActivity.listView.setOnBottomStyle(true);
                    this.gameTestActivity.listView.onLoadComplete();
                    this.gameTestActivity.adapter.notifyDataSetChanged();
                }
                // a page with fewer than 40 entries is the last one
                if (evaluations == null || evaluations.size() >= 40) {
                    this.gameTestActivity.page++;
                } else {
                    this.gameTestActivity.listView.onLoadComplete();
                    this.gameTestActivity.listView.setOnBottomStyle(false);
                    this.gameTestActivity.page = 1;
                }
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.gameTestActivity.getActivity(), data.getHead().getMsg());
            }
        }
        // Set on every outcome, so a failed request still shows the netNullLayout empty view.
        this.gameTestActivity.listView.setEmptyView(this.gameTestActivity.netNullLayout);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        // Unchecked cast of the raw result before forwarding to onResult.
        onResult(success, (Data) result, error);
    }
}
