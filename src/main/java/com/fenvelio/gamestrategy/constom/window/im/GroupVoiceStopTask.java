/*
 * Finishes a group voice recording. After a 500 ms pause it stops the recorder. It then deletes
 * the .amr file if recordCancelled is set, sends the message if getInteval() is above 1000, or
 * otherwise shows a too-short toast.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Environment;

import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;

/**
 * 描述：发送语音任务
 */
class GroupVoiceStopTask implements Runnable {
    final FloatOfficalGroupMessageView groupMessageView;

    GroupVoiceStopTask(FloatOfficalGroupMessageView groupMessageView) {
        this.groupMessageView = groupMessageView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        groupMessageView.audioRecorder.stopRecord();

        if (groupMessageView.recordCancelled) {
            // The path is rebuilt from the external alarms directory and recordFileName, so it
            // must match where the recording was written for the delete to find it.
            File file = new File(groupMessageView.context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + groupMessageView.recordFileName + ".amr");
            file.delete();
        } else {
            if (groupMessageView.audioRecorder.getInteval() > 1000) {
                groupMessageView.sendVoiceMessage();
            } else {
                CommonUtility.showToast(groupMessageView.context, "录音时间太短");
            }
        }
    }
}
