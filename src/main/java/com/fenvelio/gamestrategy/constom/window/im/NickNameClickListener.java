package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;
import android.widget.EditText;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.UnsupportedEncodingException;

/**
 * Validates the group name entered in the popup and submits it.
 */
class NickNameClickListener
    implements android.view.View.OnClickListener
{

    final FloatGroupInfoView owner;
    final EditText text;

    NickNameClickListener(FloatGroupInfoView floatgroupinfoview, EditText edittext)
    {
        owner = floatgroupinfoview;
        text = edittext;
    }

    @Override
    public void onClick(View view)
    {
        String s = text.getText().toString();
        String s1;
        try
        {
            // Length is measured on the GBK bytes, so a two-byte character counts twice: 4 to 16
            // allows 2 to 8 such characters. An encoding failure yields an empty string and is
            // rejected.
            s1 = new String(s.getBytes("GBK"), "ISO8859_1");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
            s1 = "";
        }
        if (s1.length() < 4 || s1.length() > 16)
        {
            CommonUtility.showToast(owner.context, owner.context.getString(R.string.nick_name_wrong));
            return;
        }
        // The original text is submitted, not the byte-mapped copy used for the check.
        owner.updateGroupName(s);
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
