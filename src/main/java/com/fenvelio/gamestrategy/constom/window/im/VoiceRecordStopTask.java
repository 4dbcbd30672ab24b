/*
 * Finishes a chat voice recording. After a 500 ms pause it stops the recorder. It then deletes the
 * .amr file if recordCanceled is set, sends the message when getInteval() is above 0, or else
 * shows a too-short toast.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Environment;

import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;

/**
 * 描述：发送语音任务
 */
class VoiceRecordStopTask implements Runnable {

    final FloatSendMessageView sendMessageView;

    VoiceRecordStopTask(FloatSendMessageView sendMessageView) {
        this.sendMessageView   = sendMessageView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sendMessageView.audioRecorder.stopRecord();
        if (sendMessageView.recordCanceled) {
            File file = new File(sendMessageView.context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + sendMessageView.recordFileName+".amr");
            file.delete();
        } else {
            // Any positive length is enough here: 1 is sent, while 0 gets the toast.
            if (sendMessageView.audioRecorder.getInteval() > 0) {
                sendMessageView.sendVoiceMessage();
            } else {
                CommonUtility.showToast(sendMessageView.context, "录音时间太短");
            }
        }
    }
}
