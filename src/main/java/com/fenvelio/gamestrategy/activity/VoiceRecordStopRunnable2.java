/*
 * Runnable that finishes a chat voice recording: after a short wait it stops the recorder, then
 * deletes the clip if recording was canceled, rejects it if it is too short, or sends it.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Environment;

import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;

class VoiceRecordStopRunnable2 implements Runnable {
    final ChatDetailListActivity activity;

    VoiceRecordStopRunnable2(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            // Blocks the thread running this for 500 ms before stopping; an interrupt only ends
            // the wait early.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.audioRecorder.stopRecord();
        if (activity.recordCanceled) {
            // The path is rebuilt from the app's external alarms directory, recordFileName and an
            // .amr suffix.
            File file = new File((new StringBuilder(String.valueOf(activity.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath()))).append("/").append(activity.recordFileName).append(".amr").toString());
            file.delete();
        } else if (activity.audioRecorder.getInteval() <= 0L)
            CommonUtility.showToast(activity, "录音时间太短");
        else
            activity.sendVoiceMessage();
    }
}
