/*
 * Records the header's measured height once a layout pass has run, then unregisters itself.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.ViewTreeObserver;

class DropDownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DropDownListView listView;

    DropDownLayoutListener(DropDownListView view) {
        listView = view;
    }

    public void onGlobalLayout() {
        // Before layout, getHeight() returns 0, so the height is read in this callback.
        listView.headerHeight = listView.headerLayout.getHeight();
        // Removing the listener makes the read one-shot, so later layouts never overwrite
        // headerHeight.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
