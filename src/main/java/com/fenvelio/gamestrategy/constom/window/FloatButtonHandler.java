/*
 * Runs the floating button's view updates on the thread whose looper created the handler, keyed by
 * message.what; FloatClockTask, for one, posts code 5 here instead of touching views itself. The
 * codes dismiss the popup, toast a not-root notice, save and apply the vertical position, reveal
 * the menu, show call-time text, clear the pop layouts, and dock the button to an edge after idle.
 * Each branch reads and writes fields of the shared FloatWindowButton.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.Date;

class FloatButtonHandler extends Handler {
    final FloatWindowButton button;

    FloatButtonHandler(FloatWindowButton button) {
    	super();
        this.button = button;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what)
        {
        case 4: // '\004'
            if(button.popupWindow != null && button.popupWindow.isShowing())
                button.popupWindow.dismiss();
            break;

        case 3: // '\003'
            Toast.makeText(button.context, button.context.getString(R.string.not_root), Toast.LENGTH_SHORT).show();
            break;

        case 0: // '\0'
            // Code 0 stores the y position under the package-prefixed key pkg + "yPosi" before
            // applying the layout.
            PreferenceUtils.setIntValue(button.pkg + "yPosi", button.layoutParams.y);
            button.windowManager.updateViewLayout(button, button.layoutParams);
            break;
            
        case 1: // '\001'
        	if(button.menuShown){
        		button.menuLayout.setVisibility(View.VISIBLE);
        	}
        	break;
        	
        case 100: // 'd'
            // Code 100 carries the display text in obj; when it equals "00:01", the speak menu is
            // switched on as well.
            if("00:01".equals(message.obj.toString())) {
            	button.updateSpeakMenu(true);
            }
            button.rightTimeTv.setText(message.obj.toString());
            button.leftTimeTv.setText(message.obj.toString());
            break;

        case 5: // '\005'
            if(button.recordStopped) {
            	break;
            }
            // recordFileName is parsed as a millisecond timestamp, so the difference is the
            // elapsed time; for example, a value of 1000 read at 66000 gives 65000 ms, which is
            // then formatted by timeFormat.
            long elapsed = System.currentTimeMillis() - Long.valueOf(button.recordFileName);
            button.rightPhoneIv.setVisibility(View.VISIBLE);
            button.leftPhoneIv.setVisibility(View.VISIBLE);
            button.rightTimeTv.setText(button.timeFormat.format(new Date(elapsed)));
            button.leftTimeTv.setText(button.timeFormat.format(new Date(elapsed)));
            break;
        case 6: // '\006'
        	try{
	            button.rightPhoneIv.setVisibility(View.GONE);
	            button.leftPhoneIv.setVisibility(View.GONE);
	            button.rightTimeTv.setText("对话中...");
	            button.leftTimeTv.setText("对话中...");
	            break;
        	}catch(Exception e){
        		e.printStackTrace();
        		break;
        	}

        case 7: // '\007'
        	button.rightPopLayout.setVisibility(View.GONE);
            button.leftPopLayout.setVisibility(View.GONE);
            break;

        case 101: // 'e'
            Long seq = (Long)message.obj;
            // Code 101 acts only when the button is not being touched, recording is stopped, the
            // menu is closed and obj equals the latest messageSeq; an older sequence number is
            // skipped.
            if(!button.touching && button.recordStopped && !button.menuShown && seq.longValue() == button.messageSeq) {
            	button.rightPopLayout.setVisibility(View.GONE);
                button.leftPopLayout.setVisibility(View.GONE);
                // An x of 0 is treated as the left edge; any other x as the right edge.
                if(button.layoutParams.x == 0) {
                	button.leftHighlighted = true;
                    if(button.hasNewMessage){
                    	button.newMessageIv.setVisibility(View.GONE);
                    	button.floatButton.setBackgroundResource(R.drawable.float_icon_default_left_red);
                    }else{
                    	button.floatButton.setBackgroundResource(R.drawable.float_icon_default_left);
                    }
                } else {
                	button.rightHighlighted = true;
                    if(button.hasNewMessage){
                    	button.newMessageIv.setVisibility(View.GONE);
                    	button.floatButton.setBackgroundResource(R.drawable.float_icon_default_right_red);
                    }else{
                    	button.floatButton.setBackgroundResource(R.drawable.float_icon_default_right);
                    }
                    // x becomes screenLong minus half the button width; for example, 1080 and a
                    // width of 100 give 1030.
                    button.layoutParams.x = button.screenLong - button.floatButton.getWidth() / 2;
                    button.windowManager.updateViewLayout(button, button.layoutParams);
                }
                button.firstShow = true;
            }
            // touching is cleared even when docking was skipped.
            button.touching = false;
            break;
        }
        super.handleMessage(message);
        return;
    }
}
