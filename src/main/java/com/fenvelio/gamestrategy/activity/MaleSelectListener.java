/*
 * Sets the edited profile's sex code to "1", closes the choice dialog and shows the male label in
 * the sex field.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.dz.guide.qmcs.R;

class MaleSelectListener implements View.OnClickListener {

    final EditUserInfoActivity activity;

    MaleSelectListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.userInfo.setSex("1");
        activity.editDialog.dismiss();
        activity.sexText.setText(activity.getString(R.string.person_sex_select_man));
    }
}
