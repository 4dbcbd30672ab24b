/*
 * Handler that carries results from background threads to the floating settings view. Message 2
 * shows the Bitmap in msg.obj as a screenshot. Message 3, which FloatSetMainRootCheckThread sends
 * when root is not available, shows the not_root toast, and other codes are ignored.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dz.guide.qmcs.R;

class FloatSetMainHandler extends Handler {

	@Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 2:
            	this.mainView.showScreenshot((Bitmap)(msg.obj));
                break;
            case 3:
                Toast.makeText(this.mainView.context, this.mainView.context.getString(R.string.not_root)
                        , Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    FloatSetMainHandler(com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView)
    {
        this.mainView = mainView;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView;
}
