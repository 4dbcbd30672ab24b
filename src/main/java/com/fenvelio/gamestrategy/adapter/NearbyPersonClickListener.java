/*
 * Opens the circle big window for the nearby person at this row.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.windowmanger.CircleWindowManager;

class NearbyPersonClickListener implements View.OnClickListener {
    NearbyPersonClickListener(NearbyPersonListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The entry is read at tap time and cast to SimpleUser; an entry of any other type throws
        // ClassCastException.
        SimpleUser user = (SimpleUser) adapter.users.get(position);
        CircleWindowManager.createBigWindow(adapter.context, "", user, 2, true);
    }

    final NearbyPersonListAdapter adapter;
    final int position;
}
