/*
 * Closes the adapter's full-size picture popup when the bound view is tapped.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.bigPicPopup.dismiss();
    }

    final MessageAdapter adapter;
}
