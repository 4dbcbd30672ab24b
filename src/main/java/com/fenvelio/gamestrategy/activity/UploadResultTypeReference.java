/*
 * Captures FileUploadResult as the generic type so fastjson can deserialize a reply into it; the
 * listener reference is stored but never read here.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.FileUploadResult;

class UploadResultTypeReference extends TypeReference<FileUploadResult> {

    final AvatarUploadListener listener;

    UploadResultTypeReference(AvatarUploadListener listener) {
        this.listener = listener;
    }
}
