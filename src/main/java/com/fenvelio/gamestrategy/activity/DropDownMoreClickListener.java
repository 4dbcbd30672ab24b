/*
 * Forwards any click on the view it is attached to to DropDownListView.onMoreClick.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class DropDownMoreClickListener implements View.OnClickListener {

    final DropDownListView listView;

    DropDownMoreClickListener(DropDownListView view) {
        listView = view;
    }

    @Override
    public void onClick(View v) {
        listView.onMoreClick();
    }
}
