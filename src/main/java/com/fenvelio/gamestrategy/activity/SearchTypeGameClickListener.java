/*
 * Search-type popup handler that sets searchType to "0", which SearchResultHandler uses to count
 * game results. It also shows the game label and closes the popup.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.dz.guide.qmcs.R;

class SearchTypeGameClickListener implements View.OnClickListener {
    final NewSearchActivity searchActivity;

    SearchTypeGameClickListener(NewSearchActivity newSearchActivity) {
        this.searchActivity = newSearchActivity;
    }

    @Override
    public void onClick(View view) {
        this.searchActivity.searchType = "0";
        this.searchActivity.typeSelectText.setText(this.searchActivity.getString(R.string.game));
        this.searchActivity.typePopup.dismiss();
    }
}
