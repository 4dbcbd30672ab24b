/*
 * Background service that turns native secure-channel results into in-app broadcasts and keeps a
 * login alive. A receiver registered in onCreate dispatches secure packages by command type: login
 * responses set m_myNum and m_loginOK, broadcast a LoginEventProgArgs and write an audit entry;
 * account responses broadcast an AppAccEventProgArgs; heartbeat responses feed a failure counter;
 * repeat-login notices are broadcast and answered. Each onStart initializes the native library on
 * a timer thread and schedules a heartbeat every 60 seconds that sends only while m_loginOK is
 * true. Request timeouts and three heartbeat failures in a row both start a new login through
 * LoginTool.
 */
package com.lorbenix.loginTool;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lorbenix.alog.AclogManager;
import com.lorbenix.alog.AclogParam;
import com.lorbenix.jni.service.impl.JniBroadcastSender;
import com.lorbenix.jni.service.impl.JniFuncConst;
import com.lorbenix.jni.service.impl.JniFunction;
import com.lorbenix.jni.service.impl.JniParam;
import com.lorbenix.jni.service.impl.MyJniEventArgs;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 管理登录层的数码的类。
 */
public class LoginService extends Service {
	protected static  String TAG = "LoginService";
	/**
	 * Static context used by the static broadcast helpers; until regBroadcast or the receiver sets
	 * it, broadcasts are logged and dropped.
	 */
	static Context m_cont = null;
	/**
	 * Number from the last successful login response; the heartbeat sends it, and re-login uses it
	 * when LoginTool.mAddObj is null.
	 */
	protected static String m_myNum = "";
	/**
	 * Gates the heartbeat task; set true after a successful login response, while a failed
	 * response leaves it unchanged.
	 */
	static boolean m_loginOK = false;
	
	/**
	 * Only stops heartbeat sends at the next tick; the heartbeat timer keeps running.
	 */
	protected static void setLogout() {
		m_loginOK = false;
	}
	
	/**
	 * setPackage limits delivery to receivers inside this app's own package.
	 */
	protected static void appAccountBroadresult(AppAccEventProgArgs appAccEventArgs) {
		Intent intent = new Intent(AppAccEventProgArgs.ACTION_EVENT_APPACC_ARGS);
		intent.putExtra(AppAccEventProgArgs.APPACC_EVENT_ARGS, appAccEventArgs);
		if (null != m_cont) {
			intent.setPackage(m_cont.getPackageName());
			m_cont.sendBroadcast(intent);
		} else
			Log.e(TAG, "loginService context is null, send applay rlt ntf event failed");
	}
	
	protected static void loginBroadresult(LoginEventProgArgs loginEventArgs) {
		Intent intent = new Intent(LoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS);
		intent.putExtra(LoginEventProgArgs.LONIN_EVENT_ARGS, loginEventArgs);
		if (null != m_cont) {
			intent.setPackage(m_cont.getPackageName());
			m_cont.sendBroadcast(intent);
		} else
			Log.e(TAG, "loginService context is null, send login rlt ntf event failed");
	}
	
	/**
	 * Re-logs in after a native request timeout and returns -1 for a null intent, 0 when no
	 * LoginTool instance exists, otherwise the login result. Stored LoginTool.mAddObj credentials
	 * win; without them it re-logs with m_myNum, no proxy IP or password, LoginTool.mbUserProxy
	 * and proxy DNS off.
	 */
	final int procImMsgTimeout(Intent orgIntent) {
		int iRet = 0;
		do {
			if (null == orgIntent) {
				iRet = -1;
				break;
			}

			String strJnidata = orgIntent.getStringExtra("REQ_TIMEOUT_DATA");
			// A missing body is only logged; the re-login still goes ahead.
			if (null == strJnidata) {
				Log.e(TAG, "req timeout body is null?");
			}
			Log.i(TAG, "received timeout event, data:" + strJnidata);
			
			LoginTool loginTool = LoginTool.getInstance(getApplicationContext());
			if (null != LoginTool.mAddObj && null != loginTool) {
				iRet = loginTool.login(LoginTool.mDeviceID, 
						LoginTool.mAddObj.getImNum(), 
						getApplicationContext(), 
						LoginTool.mAddObj.getProxyIp(), 
						LoginTool.mAddObj.getImPsw(), 
						LoginTool.mAddObj.isUseProxy(), 
						LoginTool.mAddObj.isProxyDns());
			}
			else if (null != loginTool) { // re-login
				iRet = loginTool.login(LoginTool.mDeviceID, m_myNum, 
						getApplicationContext(), null, null, 
						LoginTool.mbUserProxy, false);
			}
		} while(false);
		
		return iRet;
	}
	
	final void reLoginBroadNtf(final ReLoginEventProgArgs eventArgs) {
		Intent intent = new Intent(ReLoginEventProgArgs.ACTION_EVENT_LOGIN_ARGS);
		intent.putExtra(ReLoginEventProgArgs.LONIN_EVENT_ARGS, eventArgs);
		if (null != m_cont) {
			intent.setPackage(m_cont.getPackageName());
			m_cont.sendBroadcast(intent);
		} else
			Log.e(TAG, "loginService context is null, send Repeat login rlt ntf event failed");
	}
	
	/**
	 * Count of consecutive heartbeat failures, static so it is shared across service instances;
	 * reset on success and after each re-login it triggers.
	 */
	private static int iHbErrTimes = 0; 
	/**
	 * Called from the receiver for heartbeat responses and from the heartbeat timer thread when a
	 * send fails. Example: failure, failure, failure counts 1, 2, 3, and the third starts a login
	 * and resets to 0; a success in between drops the count back to 0. Always returns 0.
	 */
	final int loginHtbFailProc(final int iRetCode) {
		if (0 == iRetCode)
			iHbErrTimes = 0; /* reset flag */
		else { /* some error occur */
			iHbErrTimes++;
			if (iHbErrTimes >= 3) { /* this will call login */
				Log.i(TAG, "hbt faile times >= 3, this will call login");
				LoginTool loginTool = LoginTool.getInstance(getApplicationContext());
				if (null != LoginTool.mAddObj && null != loginTool) {
					loginTool.login(LoginTool.mDeviceID, 
							LoginTool.mAddObj.getImNum(), 
							this, 
							LoginTool.mAddObj.getProxyIp(), 
							LoginTool.mAddObj.getImPsw(), 
							LoginTool.mAddObj.isUseProxy(), 
							LoginTool.mAddObj.isProxyDns());
				}
				else if (null != loginTool) { // re-login
					loginTool.login(LoginTool.mDeviceID, m_myNum, this, 
							null, null, LoginTool.mbUserProxy, false);
				}
				iHbErrTimes = 0;
			}
		}
		return 0;
	}
	/**
	 * Null means not registered; regBroadcast registers only while null and onDestroy unregisters
	 * and clears it.
	 */
	private BroadcastReceiver mBReceiver = null;
	private int regBroadcast() {
		if (null == mBReceiver) {
			Log.i(TAG, "this will register regService braodcast");
			mBReceiver = new BroadcastReceiver(){
				@Override
				public void onReceive(Context context, Intent intent) {
					Log.i(TAG, "loginService onReceiver in");
				    String action = intent.getAction();
				    if (null == action || action.length() < 1) {
				    	Log.i(TAG, "broadcast recv action is null or empty");
				    	return;
				    }
				    
				    // Falls back to the receiver's context when the static one was not set yet.
				    if (null == m_cont)
				    	m_cont = context;
				    
				    // Timeout events are checked before the secure-action filter below, since
				    // their action differs from it.
				    if (action.equals("REQ_TIMEOUT_EVENT")) { //!< imsdk timeout
				    	procImMsgTimeout(intent);
				    	return;
				    }
				    
				    if (!action.equals(JniFuncConst.ImPkgType.PKG_TYPE_SECURE.str())) {
				    	Log.w(TAG, "this is not secure action, not proc it");
				    	return;
				    }
				    
				    /* this is what we need 
				     * secure package 
				     */
			    	Log.w(TAG, "login broadcase recv");
				    // Each missing or unparsable piece below is logged and the event is dropped.
				    MyJniEventArgs jniEvent = intent.getParcelableExtra("MyJniEventArgs");
				    if (null == jniEvent) {
	    				Log.w(TAG, "jniEvent is null");
	    				return;
				    }
				    String strJnidata = jniEvent.getmJniData();
				    if (null == strJnidata) {
	    				Log.e(TAG, "login rlt, but jnidata null");
	    				return;
				    }
				    
				    /* parse json data to param */
				    JniParam jniParam = JniParam.pauseJniData2Param(strJnidata);
				    if (null == jniParam) {
	    				Log.e(TAG, "login rlt, parse jni to param failed");
	    				return;
				    }
				    
				    /* get cmd type */
				    int iCmdType = jniParam.getCmdType();
				    if (iCmdType == JniFuncConst.ImCmdSecure.SECU_LOGIN_RESP.value()) { // login rlt
				    	final int iRet = jniParam.getResult(); /* result */
		    			Log.i(TAG, "loginServ login rlt is:" + iRet);
				    	if (iRet == LoginTool.LoginErrS.LOGIN_ERR_OK.value()) {
				    		// Cleared first so a body without a username, or one that fails to
				    		// parse, broadcasts an empty number instead of the old one.
				    		m_myNum = ""; /* get number */
				    		try {
					    		JSONObject json = new JSONObject(jniParam.getBody());
					    		if (json.has("username")) 
					    			m_myNum = json.getString("username");
				    		} catch (JSONException e) {
				    			e.printStackTrace();
				    		}
				    		// Broadcast with code 0 goes out before m_loginOK is set, so the
				    		// heartbeat starts only after listeners are told.
				    		loginBroadresult(new LoginEventProgArgs(m_myNum, 0));
				    		/* do something after login successfully  */
				    		m_loginOK = true;
				    	} else {
				    		/* this is login failed */
				    		loginBroadresult(new LoginEventProgArgs("", iRet));
				    	}
						// An audit entry is written for every login response, success or failure,
						// carrying only the result code.
						AclogParam alData = new AclogParam(AclogManager.AlActionType.AL_ACTION_LOGIN,
								"",
								"",
								"", 
								"", 
								0, 
								"",
								iRet);
						AclogManager acMgr = AclogManager.getInstance();
						if (null != acMgr)
							acMgr.AclogWriteLog(alData);
				    } else if (iCmdType == JniFuncConst.ImCmdSecure.SECU_APPLY_RESP.value()) { // apply number rlt
				    	final int iRet = jniParam.getResult(); //result
				    	Log.i(TAG, "app account rlt is:" + iRet);
						// A failed request is only logged; the broadcast below still carries the
						// error code and any username found.
						if (iRet != LoginTool.LoginErrS.LOGIN_ERR_OK.value()) {
							Log.w(TAG, "app account failed, err code:" + iRet);
						}
						String myNum = ""; 
						try {
				    		JSONObject json = new JSONObject(jniParam.getBody());
				    		if (json.has("username")) 
				    			myNum = json.getString("username");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						appAccountBroadresult(new AppAccEventProgArgs(myNum, iRet));
				    } else if (iCmdType == JniFuncConst.ImCmdSecure.SECU_HEARTBEAT_RESP.value()) { // heartbeat rlt
				    	final int iRet = jniParam.getResult(); /*result */
						Log.i(TAG, "heartbeat rlt is:" + iRet);
						if (iRet != LoginTool.LoginErrS.LOGIN_ERR_OK.value()) {
							Log.w(TAG, "heartbeat failed, err code:" + iRet);
							loginHtbFailProc(-1);
						}
						else { // send hbt ok
							loginHtbFailProc(0);
						}
				    } else if (iCmdType == JniFuncConst.ImCmdSecure.SECU_USER_REPEAT_NOTIFY_REQ.value()) { // repeat login notify
				    	// For this command the result field is passed back as the first argument
				    	// of the answer.
				    	final int iRet = jniParam.getResult(); /* get seq */				    	
						Log.i(TAG, "loginServ relogin seq:" + iRet);
						reLoginBroadNtf(new ReLoginEventProgArgs());
						JniFunction.secuUserReloginNtfAnswer(iRet, "");
				    } else {
				    	Log.i(TAG, "loginServ this is what? cmd:" + iCmdType);
				    }
				}
			};
			
			/* action filter */
		    IntentFilter filter = new IntentFilter();
		    filter.addAction(JniFuncConst.ImPkgType.PKG_TYPE_SECURE.str());
		    filter.addAction("REQ_TIMEOUT_EVENT");
		    /* register */
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		    	registerReceiver(mBReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		    else
		    	registerReceiver(mBReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		
		// Runs even when the receiver was already registered, so later broadcasts have a context.
		if (null == m_cont)
			m_cont = getApplicationContext();
		return 0;
	}
	
	/**
	 * Runs native initialization once, at once, on a new Timer's thread rather than the caller's;
	 * exceptions are printed and swallowed. Each onStart creates another Timer.
	 */
	private void initLib() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				try {
					JniBroadcastSender.setContext(getApplicationContext());
					JniFunction.initer();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	    Timer timer = new Timer();
	    timer.schedule(task, 0);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "loginserver onCreate");
		regBroadcast();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Heartbeat task and timer; onStart replaces both on every call and onDestroy cancels both.
	 */
	private TimerTask taskHtb = null;
	private Timer timerHtb = null;
	/**
	 * Heartbeat is cancelled before JniFunction.destroy so no new tick sends through the native
	 * layer after teardown; the receiver is unregistered afterwards.
	 */
	@Override
	public void onDestroy() {
		Log.e(TAG, "loginService onDestroy");
		if (null != taskHtb) {
			taskHtb.cancel();
			taskHtb = null;
		}
		if (null != timerHtb) {
			timerHtb.cancel();
			timerHtb = null;
		}
		JniFunction.destroy();
		
		if (null != mBReceiver) {
			unregisterReceiver(mBReceiver); /* unregister */
			mBReceiver = null;
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every start call re-runs native initialization and replaces any earlier heartbeat timer and
	 * task, so repeated starts leave only one heartbeat schedule.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, "LoginService onStart in");
		initLib();
		
		/* this will send heartbeat */
		if (null != timerHtb) {
			timerHtb.cancel();
			timerHtb = null;
		}
		if (null == timerHtb)
			timerHtb = new Timer();
		
		if (null != taskHtb) {
			taskHtb.cancel();
			taskHtb = null;
		}
		// Sends {"username": m_myNum} while logged in; a negative return from sendHBTPackage
		// counts as one heartbeat failure.
		taskHtb = new TimerTask() {
			@Override
			public void run() {
				if (m_loginOK == false)
					return;

				JSONObject json = new JSONObject();
				try {
					json.put("username", m_myNum);
					if (0 > JniFunction.sendHBTPackage(json.toString())) {
						Log.w(TAG, "send heartbeat failed");
						loginHtbFailProc(-1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// Fixed-delay schedule: first run after 60 s, then 60 s after each run ends.
		timerHtb.schedule(taskHtb, 60000, 60000); /* every 60s will sendHtb */
	}
}
