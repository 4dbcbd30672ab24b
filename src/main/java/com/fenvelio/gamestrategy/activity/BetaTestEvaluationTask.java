/*
 * Handles the reply to a paged evaluation request for a BetaTestActivity by writing straight into
 * the activity's fields: its evaluation list, its adapter and its page counter. The first
 * successful reply builds an InformationAdapter over the received list and attaches it to the list
 * view. Later replies either append, when the page is not 1, or clear and refill, when the page is
 * 1. The page counter that the next request uses is advanced or reset here, so paging depends on
 * this callback having run.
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

class BetaTestEvaluationTask extends EvaluationReqTask {
    final BetaTestActivity activity;

    BetaTestEvaluationTask(BetaTestActivity activity, Context context, View loadingView,
                           boolean showDialog, int evaluationType, int page) {
        super(context, loadingView, showDialog, evaluationType, page);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPost(boolean success, Object result, String error) {
        // Casts the raw result to the typed response and hands it to onResult, so all handling
        // lives in one place.
        onResult(success, (Data<EvaluationRespBody>) result, error);
    }

    @Override
    public void onResult(boolean success,
                         Data<EvaluationRespBody> data, String error) {
        // The superclass handling runs before any activity state is touched.
        super.onResult(success, data, error);
        // Cleared whatever the outcome, so a failed or rejected reply still lets the activity
        // start another load.
        this.activity.isLoading = false;
        if (success) {
            if (200 == data.getHead().getSt()) {
                List<Evaluation> evaluations = data.getBody().getEvaluations();
                // A null adapter means no reply has been handled yet. A null evaluations list is
                // swapped for an empty one, so later addAll and clear calls have a list to work
                // on.
                if (this.activity.informationAdapter == null) {
                    this.activity.evaluationList = evaluations != null ? evaluations : new ArrayList<Evaluation>();
                    this.activity.informationAdapter = new InformationAdapter(this.activity.evaluationList,
                            this.activity.getActivity(), true);
                    this.activity.listView.setAdapter(this.activity.informationAdapter);
                    this.activity.listView.setOnScrollListener(this.activity.informationAdapter);

                } else if (1 != this.activity.page) {
                    // A page past 1 is a load-more: new rows are appended to the list the adapter
                    // already shows.
                    if (evaluations != null) {
                        this.activity.evaluationList.addAll(evaluations);
                    }
                    this.activity.listView.onBottomComplete();
                    this.activity.informationAdapter.notifyDataSetChanged();
                } else {
                    // Page 1 with an adapter in place is a refresh. The old rows are cleared
                    // first, and bottom style is switched back on because an earlier short page
                    // may have turned it off.
                    this.activity.evaluationList.clear();
                    if (evaluations != null) {
                        this.activity.evaluationList.addAll(evaluations);
                    }

                    this.activity.listView.setOnBottomStyle(true);
                    this.activity.listView.onBottomComplete();
                    this.activity.informationAdapter.notifyDataSetChanged();
                }
                // Worked example: page 2 returns 40 entries, so page becomes 3. If it returns 12
                // instead, bottom style goes off and page resets to 1, so the next load starts
                // over. A null list also advances the page.
                if ((evaluations == null) || (evaluations.size() >= 40)) {
                    this.activity.page++;
                } else {
                    this.activity.listView.onBottomComplete();

                    this.activity.listView.setOnBottomStyle(false);
                    this.activity.page = 1;
                }
            } else {
                // On status 901 the stored session key is emptied and hasLogin is set to false.
                // Every non-200 status shows the server message as a toast.
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(this.activity.getActivity(), data
                        .getHead().getMsg());
            }
        }
        // Runs after every reply, including failed ones.
        this.activity.listView.setEmptyView(this.activity.emptyView);
    }
}
