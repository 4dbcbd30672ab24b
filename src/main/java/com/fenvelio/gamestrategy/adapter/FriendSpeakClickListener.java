/*
 * Closes the big friends window, then posts a speak-selection notification that carries the friend
 * at this row.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

class FriendSpeakClickListener implements View.OnClickListener {
    FriendSpeakClickListener(MyFriendsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FriendsWindowManager.removeBigWindow(adapter.context, 1, false, true);
        // The friend is looked up at tap time, so if adapter.friends changed after binding, the
        // position may name another entry or fall outside the list.
        NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE",
                (Object) adapter.friends.get(position));
    }

    final MyFriendsListAdapter adapter;
    final int position;
}
