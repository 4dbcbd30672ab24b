/*
 * Timer task that posts message 5 to the button's handler, which refreshes the elapsed recording
 * time on the handler's thread.
 */
package com.fenvelio.gamestrategy.constom.window;

import java.util.TimerTask;

class FloatClockTask extends TimerTask {
    final FloatWindowButton button;

    FloatClockTask(FloatWindowButton button) {
    	super();
        this.button = button;
    }

    @Override
    public void run() {
    	button.handler.sendEmptyMessage(5); 
    }
}
