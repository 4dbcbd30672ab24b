/*
 * On click, starts a gift-code request for packId, after recording one of two fixed idMap entries
 * chosen by isFirst. The request runs through AsyncUtils with no target view and the dialog flag
 * set. Its reply handler reads codeView and context back from this listener.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;

final class GiftCodeClickListener implements View.OnClickListener {
    final boolean isFirst;
    final Context context;
    final String packId;
    final int mode;
    final EditText codeView;

    GiftCodeClickListener(boolean isFirst, Context context,
            String packId, int mode, EditText codeView) {
        this.isFirst = isFirst;
        this.context = context;
        this.packId = packId;
        this.mode = mode;
        this.codeView = codeView;
    }

    @Override
    public void onClick(View v) {
        if (isFirst) {
            GlobalApplication.idMap.put(5, 19);
        } else {
            GlobalApplication.idMap.put(4, 17);
        }
        AsyncUtils.execute(new GiftCodeRequestTask(this, context, null,
                true, packId, mode));
    }
}
