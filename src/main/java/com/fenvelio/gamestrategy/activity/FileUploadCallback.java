/*
 * Bridges the file-upload listener to ReleasePostsActivity's handler. On success it parses the
 * reply into activity.uploadResult and posts what 1; on failure it posts what 2, so the follow-up
 * work runs on the handler's thread rather than in the upload callback.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.util.FileUpload;

class FileUploadCallback implements FileUpload.IUploadLinstener {
    final ReleasePostsActivity activity;

    FileUploadCallback(ReleasePostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(String reply) {
        // Assigned before message 1 is sent, so whatever handles that message finds the parsed
        // result already in place.
        activity.uploadResult = JSON.parseObject(reply, new FileUploadResultTypeReference(
                this));

        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
