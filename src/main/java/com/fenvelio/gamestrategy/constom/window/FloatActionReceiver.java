/*
 * Maps three broadcast actions to floating-button calls. A call end turns the speak menu off, a
 * back key press restarts the hide timer, and a chosen game area toggles the menu.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FloatActionReceiver extends BroadcastReceiver {
    final FloatWindowButton button;

    FloatActionReceiver(FloatWindowButton button)
    {
        super();
        this.button = button;
    }

    @Override
	public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if("CALL_PHONE_END".equals(action))
            button.updateSpeakMenu(false);
        if("PRESS_KEY_BACK".equals(action))
            button.resetHideTimer();
        if("CHOOSED_GAME_AREA".equals(action))
            button.toggleMenu();
    }
}
