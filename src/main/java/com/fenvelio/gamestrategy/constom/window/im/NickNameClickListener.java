/*
 * Validates and applies a new group name typed into the edit popup of FloatGroupInfoView. The
 * name's length is measured in GBK bytes, and only 4 to 16 bytes pass. Otherwise a toast is shown
 * and the popup stays open. A valid name goes to owner.updateGroupName, and then the popup is
 * dismissed if it is showing.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;
import android.widget.EditText;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.UnsupportedEncodingException;

class NickNameClickListener
    implements android.view.View.OnClickListener
{

    final FloatGroupInfoView owner;
    final EditText text;

    NickNameClickListener(FloatGroupInfoView owner, EditText text)
    {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view)
    {
        String name = text.getText().toString();
        String encoded;
        try
        {
            // Decoding the GBK bytes as ISO8859_1 turns each byte into one char, so length counts
            // bytes. For example, two Chinese characters give 4 and pass, while three ASCII
            // letters give 3 and fail.
            encoded = new String(name.getBytes("GBK"), "ISO8859_1");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            // If GBK is unavailable the length is 0, so every name is rejected.
            encoded = "";
        }
        if (encoded.length() < 4 || encoded.length() > 16)
        {
            CommonUtility.showToast(owner.context, owner.context.getString(R.string.nick_name_wrong));
            return;
        }
        owner.updateGroupName(name);
        if (owner.editPopup != null && owner.editPopup.isShowing())
        {
            owner.editPopup.dismiss();
            return;
        } else
        {
            return;
        }
    }
}
