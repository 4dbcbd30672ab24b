package com.fenvelio.gamestrategy.constom.window;

import android.os.Message;

/**
 * Background thread that checks root access. Without it, message 3 is sent to the view's handler;
 * with it, the screen is shot.
 */
class FloatSetMainRootCheckThread extends Thread {

	@Override
    public void run()
    {
        try {
	       	if (!FloatSetMainView.hasRoot())
	        {
	            Message message = new Message();
	            message.what = 3;
	            this.mainView.handler.sendMessage(message);
	        } else {
	            this.mainView.shotScreen();
	        }
        } catch (Exception e) {
	       // Any exception is only printed, so no message is sent.
	       e.printStackTrace();
        }
    }

    FloatSetMainRootCheckThread(com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView)
    {
        this.mainView = mainView;
        return;
    }

    final com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView;
}
