/*
 * Finishes a voice recording for FloatGroupSendView after a half-second wait. A cancelled
 * recording has its .amr file deleted from the app's external alarms folder. Otherwise a recording
 * of 1000 ms or less shows a toast, and anything longer is sent through owner.sendVoiceMessage.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Environment;

import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;

class StopRecordRunnable
    implements Runnable
{

    final FloatGroupSendView owner;

    StopRecordRunnable(FloatGroupSendView owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            // This sleeps on whichever thread runs it. An interrupt only cuts the wait short, and
            // the recorder is still stopped.
            Thread.sleep(500L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        owner.audioRecorder.stopRecord();
        if (owner.isCancelled)
        {
            (new File((new StringBuilder()).append(owner.context.getExternalFilesDir(Environment.DIRECTORY_ALARMS).getPath()).append("/").append(owner.recordFileName).append(".amr").toString())).delete();
            return;
        }
        // For example, an interval of exactly 1000 ms is still rejected, while 1001 ms is sent.
        if (owner.audioRecorder.getInteval() <= 1000L)
        {
            CommonUtility.showToast(owner.context, "\u5F55\u97F3\u65F6\u95F4\u592A\u77ED");
            return;
        } else
        {
            owner.sendVoiceMessage();
            return;
        }
    }
}
