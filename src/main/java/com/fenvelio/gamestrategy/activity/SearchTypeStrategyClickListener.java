/*
 * Search-type popup handler that sets searchType to "1", so SearchResultHandler counts guide
 * results. It also shows the strategy label and closes the popup.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.dz.guide.qmcs.R;

class SearchTypeStrategyClickListener implements View.OnClickListener {
    final NewSearchActivity searchActivity;

    SearchTypeStrategyClickListener(NewSearchActivity newSearchActivity) {
        this.searchActivity = newSearchActivity;
    }

    @Override
    public void onClick(View view) {
        this.searchActivity.searchType = "1";
        this.searchActivity.typeSelectText.setText(this.searchActivity.getString(R.string.strategy));
        this.searchActivity.typePopup.dismiss();
    }
}
