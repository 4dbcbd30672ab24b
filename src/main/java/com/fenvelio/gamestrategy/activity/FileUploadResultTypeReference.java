/*
 * Fastjson type token for FileUploadResult, created by FileUploadCallback when parsing an upload
 * reply, and holding a reference to that callback.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.FileUploadResult;

class FileUploadResultTypeReference extends TypeReference<FileUploadResult> {
    final FileUploadCallback callback;

    FileUploadResultTypeReference(FileUploadCallback callback) {
        this.callback = callback;
    }
}
