/*
 * Switches the status of one home gift pack on click through the adapter's changeStatus: status 3
 * becomes 1 and status 4 becomes 0. Any other status does nothing.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.config.GlobalApplication;

class PackStatusClickListener implements View.OnClickListener {
    final HomeGiftAdapter adapter;
    private int position;

    public PackStatusClickListener(HomeGiftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (adapter.packs.get(position).getStatus()) {
            // Both handled cases record the same id entries in idCountMap and idMap before the
            // status change.
            case 3:
                GlobalApplication.idCountMap.put(4, 16);
                GlobalApplication.idMap.put(4, 16);
                adapter.changeStatus(position, 1);
                break;
            case 4:
                GlobalApplication.idCountMap.put(4, 16);
                GlobalApplication.idMap.put(4, 16);
                adapter.changeStatus(position, 0);
                break;
            default:
                break;
        }
    }
}
