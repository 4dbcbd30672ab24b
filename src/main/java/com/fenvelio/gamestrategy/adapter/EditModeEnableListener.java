/*
 * Turns on the member adapter's delete mode and redraws its rows; while the flag is set, the
 * member detail listeners ignore taps.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

class EditModeEnableListener implements View.OnClickListener {
    final GroupVoiceMemberAdapter adapter;

    EditModeEnableListener(GroupVoiceMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteMode = true;
        adapter.notifyDataSetChanged();
    }
}
