package com.fenvelio.gamestrategy.adapter;

import android.view.View;

/**
 * Closes the adapter's full-size picture popup.
 */
class DismissClickListener implements View.OnClickListener {
    DismissClickListener(MessageAdapter paramMessageAdapter) {
        adapter = paramMessageAdapter;
    }

    @Override
    public void onClick(View paramView) {
        adapter.bigPicPopup.dismiss();
    }

    final MessageAdapter adapter;
}
