/*
 * Runs the copy entry of the adapter's copy menu: it closes the popup, puts the bound text on the
 * clipboard and confirms with a toast.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

class CopyTextClickListener2 implements View.OnClickListener {
    CopyTextClickListener2(MessageAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        adapter.copyPopup.dismiss();//关掉操作框
        // The text was captured at bind time, so the row's text as it was then is copied.
        CommonUtility.setClipBoard(adapter.context, text);
        CommonUtility.showToast(adapter.context, adapter.context.getString(R.string.content_has_already_copy));
    }

    final MessageAdapter adapter;
    final String text;
}
