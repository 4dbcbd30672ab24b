/*
 * Filter-dialog click handler that sets filterType to -1 and resets pageIndex to 1, so loadUsers
 * requests the first page. It then closes the dialog and reloads nearby users.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class NearbyFilterAllListener implements View.OnClickListener {
    final NearbyPersonListActivity nearbyPersonActivity;

    NearbyFilterAllListener(NearbyPersonListActivity nearbyPersonListActivity) {
        this.nearbyPersonActivity = nearbyPersonListActivity;
    }

    @Override
    public void onClick(View view) {
        this.nearbyPersonActivity.filterType = -1;
        this.nearbyPersonActivity.pageIndex = 1;
        this.nearbyPersonActivity.dialog.dismiss();
        this.nearbyPersonActivity.loadUsers();
    }
}
