/*
 * Sets the edited profile's sex code to "0", closes the choice dialog and shows the female label
 * in the sex field.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.dz.guide.qmcs.R;

class FemaleSelectListener implements View.OnClickListener {

    final EditUserInfoActivity activity;

    FemaleSelectListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.userInfo.setSex("0");
        activity.editDialog.dismiss();
        activity.sexText.setText(activity.getString(R.string.person_sex_select_girl));
    }
}
