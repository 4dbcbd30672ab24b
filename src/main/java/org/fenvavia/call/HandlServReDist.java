/*
 * Receives the result of the server-address lookup that TelephoneTool.register starts in proxy
 * mode, and finishes registration from it. A lookup reply cancels the 30 s timeout timer. It then
 * either calls InnerRegister with the returned address and the stored credentials, or reports an
 * error code through regErrProc. A timeout message reports -11 instead. It reads and clears
 * TelephoneTool's mTmGetRegIp, which register also sets.
 */
package org.fenvavia.call;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorbenix.loginTool.ServerRedirect;

@SuppressLint("HandlerLeak")
class HandlServReDist extends Handler {

		private static final String TAG = "TelephoneTool";
		final TelephoneTool telephoneTool;
		HandlServReDist(TelephoneTool tool) {
			telephoneTool = tool;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			int nWhat = msg.what;
			if(nWhat==ServerRedirect.MSG_WHAT_REDIST){
				if(null!=telephoneTool.mTmGetRegIp){
					// Stops the 30 s timer so that it no longer posts the timeout message once a
					// reply is in.
					telephoneTool.mTmGetRegIp.cancel();
					telephoneTool.mTmGetRegIp=null;
				}
				Log.i(TAG, "get service ip return:");
				ServerRedirect.ServiceAddr serviceAddr = (ServerRedirect.ServiceAddr)msg.obj;
				if(null!=serviceAddr){
					
					String strIp = serviceAddr.getIP();
					String strPort = serviceAddr.getPort();
					int nResult = serviceAddr.getResult();
					// A non-zero result or an empty IP or port counts as failure and is reported
					// to the callback as -10.
					if(0!=nResult || strIp.length()<1 ||strPort.length() <1){
						telephoneTool.regErrProc(-10);
						Log.i(TAG, "get rlt is null,err:"+ServerRedirect.getErrInfo(nResult));
					}else{
						Log.i(TAG, "ip is:"+strIp+",port:"+strPort);
						if(null != telephoneTool.m_RegParam){
							int nRet = telephoneTool.InnerRegister(telephoneTool.m_RegParam.number, telephoneTool.m_RegParam.psw, strIp, strPort, telephoneTool.m_RegParam.context);
							// InnerRegister returns 1 on success; its negative codes, such as -1
							// to -5 for bad input or -8 when the engine will not start, are passed
							// on unchanged.
							if(nRet != 1){
								Log.i(TAG, "ret failed, rlt:"+nRet);
								telephoneTool.regErrProc(nRet);
							}
						}else{
							telephoneTool.regErrProc(-10);
							Log.i(TAG, "ret failed, param is null");
						}
					}
				}else{
					telephoneTool.regErrProc(-10);
					Log.i(TAG, "get rlt is null,Service addr is null");
				}
			}else if(nWhat==TelephoneTool.MSG_WHAT_LOGIN_TIMEOUT){
				// Reported as -11, so the callback can tell a lookup that never answered from a
				// bad reply (-10).
				telephoneTool.regErrProc(-11);
				if(null!=telephoneTool.mTmGetRegIp){
					telephoneTool.mTmGetRegIp.cancel();
					telephoneTool.mTmGetRegIp=null;
				}
				Log.i(TAG, "get service addr timeout");
			}
		}
    }
