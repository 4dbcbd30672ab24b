package com.fenvelio.gamestrategy.activity;

import android.view.View;
import android.widget.EditText;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.UnsupportedEncodingException;

class GroupNameClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;
    final EditText text;

    GroupNameClickListener(GroupInfoActivity activity, EditText editText) {
        this.activity = activity;
        this.text = editText;
    }

    @Override
    public void onClick(final View v) {
        final String groupName = text.getText().toString();
        String gbkText = "";
        try {
            // GBK encodes each Chinese character as two bytes, and ISO8859_1 maps each byte back
            // to one char, so gbkText.length() counts GBK bytes: "ab" gives 2, two Chinese characters
            // give 4.
            gbkText = new String(groupName.getBytes("GBK"), "ISO8859_1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A valid name is 2 to 20 GBK bytes. If encoding failed, gbkText stays empty and the name is
        // rejected.
        if (gbkText.length() < 2 || gbkText.length() > 20) {
            // 提示用户输入的群昵称无效
            CommonUtility.showToast(activity, activity
                    .getString(R.string.group_nick_name_wrong));
        } else {
            activity.updateGroupName(groupName);
            if (null != activity.dialog) {
                if (activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
            }
        }
    }
}
