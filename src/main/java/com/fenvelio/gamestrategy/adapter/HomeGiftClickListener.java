/*
 * Opens one gift pack from the home list. When the adapter's copied flag is set, it stores the
 * pack in GuideWindowManager.pack and then opens a mode-6 floating window titled with the adapter
 * title. Otherwise it starts GiftDetailActivity from the fragment with request code 200 and the
 * pack as a Serializable extra. Each branch records a fixed id entry.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.GiftDetailActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.io.Serializable;

class HomeGiftClickListener implements View.OnClickListener {
    final HomeGiftAdapter adapter;
    final int position;

    HomeGiftClickListener(HomeGiftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.copied) {
            GlobalApplication.idCountMap.put(4, 15);
            GuideWindowManager.pack = adapter.packs.get(position);
            GuideWindowManager.createBigWindow(adapter.context,
                    adapter.title, "", "", "", "", null,
                    6, true);
        } else {
            Intent intent = new Intent();
            intent.putExtra("pack", (Serializable) adapter.packs.get(position));
            intent.setClass(adapter.context, GiftDetailActivity.class);
            adapter.fragment.startActivityForResult(intent, 200);
            GlobalApplication.idMap.put(4, 15);
        }
    }
}
