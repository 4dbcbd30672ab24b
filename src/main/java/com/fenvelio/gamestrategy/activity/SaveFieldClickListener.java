/*
 * Validates and applies the text from the profile edit dialog. fieldId, the id of the row that
 * opened the dialog, picks nickname, signature, phone or email. A valid value is written to
 * userInfo, mirrored in that row's label, and the dialog closes. An invalid value shows a toast
 * and returns with the dialog still open. Any other id goes straight to closing the dialog.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.UnsupportedEncodingException;

class SaveFieldClickListener implements View.OnClickListener {

    final EditUserInfoActivity activity;

    final EditText editText;

    final int fieldId;

    SaveFieldClickListener(EditUserInfoActivity activity, EditText editText, int fieldId) {
        this.activity = activity;
        this.editText = editText;
        this.fieldId = fieldId;
    }

    public void onClick(View v) {
        GlobalApplication.idMap.put(8, 33);
        String text = editText.getText().toString();
        switch (fieldId) {
            case R.id.person_nick_name_rl:
                // nickname length is counted in GBK bytes
                String tempString = "";
                try {
                    // Decoding the GBK bytes as ISO-8859-1 gives one char per byte, so length()
                    // counts bytes. For example, two Chinese characters give 4 and "abc" gives 3.
                    tempString = new String(text.getBytes("GBK"), "ISO8859_1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The accepted range is 4 to 16 bytes inclusive. If GBK encoding fails, tempString
                // stays empty with length 0, and the name is rejected.
                if (tempString.length() < 4 || tempString.length() > 16) {
                    CommonUtility.showToast(activity, activity.getString(R.string.nick_name_wrong));
                    return;
                }
                activity.userInfo.setNickname(text);
                activity.nickNameText.setText(text);
                break;
            case R.id.person_signature_rl:
                // Signatures are taken as typed, with no length or format check.
                activity.userInfo.setSignature(text);
                activity.signatureText.setText(text);
                break;
            case R.id.person_phone_rl:
                // Only the length of 11 and the leading "1" are checked.
                if (text.length() == 11 && text.startsWith("1")) {
                    activity.userInfo.setMobile(text);
                    activity.phoneText.setText(text);
                } else {
                    Toast.makeText(activity, "请输入正确的11位手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.person_email_rl:
                // The format test is left to the activity's isEmail.
                if (!activity.isEmail(text)) {
                    Toast.makeText(activity, "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    activity.userInfo.setEmail(text);
                    activity.emailText.setText(text);
                }
                break;
            default:
                break;
        }
        // Every valid path reaches this point, so the null and showing checks guard the dismiss.
        if (activity.editDialog != null && activity.editDialog.isShowing()) {
            activity.editDialog.dismiss();
        }
    }
}
