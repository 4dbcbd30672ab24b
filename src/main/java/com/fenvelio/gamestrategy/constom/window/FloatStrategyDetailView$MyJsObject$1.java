package com.fenvelio.gamestrategy.constom.window;

import android.content.Intent;
import android.net.Uri;

import com.fenvelio.gamestrategy.activity.VideoViewPlayingActivity;
import com.fenvelio.gamestrategy.util.BDebug;

class FloatStrategyDetailView$MyJsObject$1 implements Runnable {
    final FloatStrategyDetailView$MyJsObject jsObject;

    FloatStrategyDetailView$MyJsObject$1(FloatStrategyDetailView$MyJsObject jsObject) {
        this.jsObject = jsObject;
    }

    @Override
    public void run() {
        BDebug.d("show", jsObject.videoUrl);
        Intent intent = new Intent();
        intent.setClass(jsObject.detailView.c, VideoViewPlayingActivity.class);
        intent.setData(Uri.parse(jsObject.videoUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jsObject.detailView.c.startActivity(intent);
    }
}
