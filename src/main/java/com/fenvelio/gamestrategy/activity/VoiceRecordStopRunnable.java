/*
 * Runnable that waits half a second and then stops the chat screen's voice recorder. If the
 * recording was cancelled it deletes the file; if the recorded interval is not positive it shows a
 * too-short toast; otherwise it sends the voice message.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Environment;

import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;

class VoiceRecordStopRunnable implements Runnable {
    final GroupChatDetailListActivity activity;

    VoiceRecordStopRunnable(GroupChatDetailListActivity groupChatDetailListActivity) {
        this.activity = groupChatDetailListActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.activity.audioRecorder.stopRecord();
        if (this.activity.recordCancelled) {
            // The path is the app's external ALARMS folder plus the record file name and ".amr".
            new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath() + "/" + this.activity.recordFileName + ".amr").delete();
        } else if (this.activity.audioRecorder.getInteval() <= 0) {
            CommonUtility.showToast(this.activity, "录音时间太短");
        } else {
            this.activity.sendVoiceMessage();
        }
    }
}
