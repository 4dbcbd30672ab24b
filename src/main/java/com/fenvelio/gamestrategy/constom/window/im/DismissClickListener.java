/*
 * Dismisses the edit popup of its FloatGroupInfoView when the bound view is clicked, without first
 * checking whether the popup is showing.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;

class DismissClickListener
    implements android.view.View.OnClickListener
{

    final FloatGroupInfoView owner;

    DismissClickListener(FloatGroupInfoView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.editPopup.dismiss();
    }
}
