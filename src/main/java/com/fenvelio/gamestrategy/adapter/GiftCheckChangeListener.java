/*
 * Keeps MyGiftActivity.selectedItems in step with a gift's checkbox, keyed by the pack id as a
 * string, and then has the adapter refresh its delete state.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.CompoundButton;

import com.fenvelio.gamestrategy.activity.MyGiftActivity;
import com.fenvelio.gamestrategy.bean.Pack;

class GiftCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    GiftCheckChangeListener(MyGiftAdapter adapter, Pack pack) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // A pack with id 42 is stored under "42", so checking it twice still leaves one entry.
            MyGiftActivity.selectedItems.put(pack.getId() + "", true);
        } else {
            MyGiftActivity.selectedItems.remove(pack.getId() + "");
        }
        adapter.refreshDeleteState();
    }

    final MyGiftAdapter adapter;
    final Pack pack;
}
