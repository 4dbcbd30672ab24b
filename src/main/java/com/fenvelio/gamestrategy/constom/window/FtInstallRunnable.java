/*
 * Plays a voice record on the floating button from getFPath and getFName joined with no separator
 * added; any exception is printed and swallowed.
 */
package com.fenvelio.gamestrategy.constom.window;

import com.lorbenix.ft.FtParam;

class FtInstallRunnable implements Runnable {
    final FtParam ftParam;
    final FloatWindowButton button;

    FtInstallRunnable(FloatWindowButton button, FtParam param)
    {
        this.button = button;
        ftParam = param;
    }

    @Override
    public void run()
    {
        try {
        	button.playVoiceRecord(button.floatButton, (new StringBuilder()).append(ftParam.getFPath()).append(ftParam.getFName()).toString());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
