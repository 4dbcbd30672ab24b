/*
 * Listens for NGN registration and SIP stack broadcasts for TelephoneTool, which attaches it once
 * in registerBroadCast. Registration success or failure goes to the registerInterface callback as
 * 1 or -1. When the stack reports that it stopped while the tool is still initialised, the
 * receiver restarts the SIP service. It then runs registration again from the stored
 * cRegisterParam.
 */
package org.fenvavia.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import org.fenvavia.ngn.events.NgnStackEventArgs;

class RegisterBroadCastReceiver extends BroadcastReceiver {

	private static final String TAG = "TelephoneTool";
	final TelephoneTool telephoneTool;
	RegisterBroadCastReceiver(TelephoneTool tool) {
		telephoneTool = tool;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        if(intent == null){
			Log.w(TAG, "recv reg or stack event, but intent null");
			return;
		}
		
		String strAction = intent.getAction();
		if(null == strAction){
			Log.w(TAG, "recv reg or stack event, but action null");
			return;
		}
		
		if(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT.equals(strAction)){
			// The event data travels as a parcelable under the embedded extra key; without it the
			// event type cannot be read, so the broadcast is dropped.
			NgnRegistrationEventArgs args = intent.getParcelableExtra(NgnEventArgs.EXTRA_EMBEDDED);
	        if (args == null) {
	            Log.w(TAG, "recv register event, but args is null");
	            return;
	        }
	        
	        switch (args.getEventType()) {
		        case REGISTRATION_OK:{
		        	// Uses the same callback as regErrProc, so callers see 1 here and negative
		        	// codes from the lookup and validation paths.
		        	if(null != telephoneTool.registerInterface){
						telephoneTool.registerInterface.getRegisterResult(1);
					}else{
						Log.i(TAG,"reg callback is null");
					}
					Log.i(TAG,"register OK");
					break;
				}

		        case REGISTRATION_NOK:{
		        	if(null != telephoneTool.registerInterface){
						telephoneTool.registerInterface.getRegisterResult(-1);
					}else{
						Log.i(TAG,"reg callback is null");
					}
					Log.i(TAG,"register failed");
					break;
				}
		        default:{
		        	Log.i(TAG,"register msg, type:"+args.getEventType());
		        	break;
		        }
			}
		}else if(NgnStackEventArgs.ACTION_STACK_EVENT.equals(strAction)){
			NgnStackEventArgs stackArgs = intent.getParcelableExtra(NgnEventArgs.EXTRA_EMBEDDED);
			if (stackArgs == null) {
				Log.w(TAG, "recv register event, but args is null");
				return;
			}
			switch (stackArgs.getEventType()) {
				
				case START_OK:
				{
					break;
				}
				
				case START_NOK:
				{
					Log.e(TAG,"big err, sipStack start failed, info:" + stackArgs.getPhrase());
					break;
				}
				
				case STOP_OK:
				{
					Log.e(TAG, "sipStack stoped, info:" + stackArgs.getPhrase());
					// destroy clears m_bIsInit before stopping the stack, so a stop caused by
					// shutting the tool down does not lead to a restart here.
					if(telephoneTool.m_bIsInit){
						if (null != telephoneTool.mSipService) {
							Log.e(TAG,"reRegister sip");
							telephoneTool.mSipService.start();
							if(null != telephoneTool.m_RegParam){
								// reRegister repeats the original register call, including a new
								// proxy lookup when bUseProxy was set.
								telephoneTool.reRegister();
							}
						}
					}
					break;
				}
				
				case STOP_NOK:
				{
					break;
				}
				
				default:
				{
					break;
				}
			}
		}
	
    }
	

}
