/*
 * Passes FileUpload callbacks to EditUserInfoActivity.uploadHandler as Messages instead of
 * touching the activity directly, so the results are applied on the handler's thread. onSuccess
 * parses the server reply into a FileUploadResult and sends its file path as what 1. onFail sends
 * what 2 and drops the failure text.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.FileUploadResult;
import com.fenvelio.gamestrategy.util.FileUpload;

class AvatarUploadListener implements FileUpload.IUploadLinstener {

    final EditUserInfoActivity activity;

    AvatarUploadListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        Message msg = new Message();
        msg.what = 2;
        activity.uploadHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess(String reply) {
        Message msg = new Message();
        // UploadResultTypeReference supplies the FileUploadResult type so fastjson can bind the
        // reply's fields to it.
        FileUploadResult result = JSON.parseObject(reply, new UploadResultTypeReference(this));
        msg.what = 1;
        msg.obj = result.getFilePath();
        activity.uploadHandler.sendMessage(msg);
    }
}
