/*
 * Starts the two account operations, logging in and applying for an account, against an IM server
 * through the native JniFunction layer, and broadcasts failures through LoginService. When a
 * redirect is requested, a ServerRedirect runs on a new thread and posts the resolved address back
 * to ServiceRedirectHandler. A 30-second Timer posts a timeout message if no address arrives.
 * Without a redirect, the caller's address and DEF_IM_PORT are used directly. Static fields carry
 * state between the caller and the handler: the current ServerAddrMgr, the device and user
 * numbers, and the timer.
 */
package com.lorbenix.loginTool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorbenix.alog.AclogManager;
import com.lorbenix.alog.AclogManager.AlActionType;
import com.lorbenix.alog.AclogParam;
import com.lorbenix.jni.service.impl.JniFunction;
import com.lorbenix.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginTool {
	private static final String TAG = "LoginTool";
	/** 默认im服务器端口 */
	private static final int DEF_IM_PORT = 20084;
	
	/**
	 * These tags are passed into ServerRedirect and read back via getCustom(), so the handler can
	 * tell whether a resolved address is for a login or for an account application.
	 */
	private static final String CUSTOM_LOGIN="login";
	private static final String CUSTOM_APPACC="applyaccount";
	
	/**
	 * Written only by login when the user number is empty, keyed by device number; the stored
	 * value is then the empty or null user number.
	 */
	public static Map<String, String> installDeviceID= new HashMap<String, String>();
	
	/**
	 * Replaced on every login or applayAccount call, and read later on the handler thread to build
	 * the request once the redirect answers.
	 */
	protected static ServerAddrMgr mAddObj = null;
	
	/**
	 * One timer is shared by both operations, so starting either operation cancels a timeout still
	 * pending from the other.
	 */
	static Timer mTmTimer = null;
	
	private static LoginTool mInstance = null;
	static String mUserID = "";//登录普通用户号码
	
	protected static String mDeviceID = "";
	protected static boolean mbUserProxy = false;
	
	static ServiceRedirectHandler mHandlReDist = null;
	/**
	 * Offsets from the redirect message code keep the two timeout codes distinct from it, and from
	 * each other, in the same handler.
	 */
	static int MSG_WHAT_LOGIN_TIMEOUT = ServerRedirect.MSG_WHAT_REDIST + 50;//登录超时msg
	static int MSG_WHAT_APPACC_TIMEOUT = MSG_WHAT_LOGIN_TIMEOUT + 1;//申请账号超时msg

	public enum LoginErrS {
		LOGIN_ERR_OK(0),
		LOGIN_ERR_NETWORK(-1),
		LOGIN_ERR_PARAM(-2),
		LOGIN_ERR_USERPSW_ERR(-3),
		LOGIN_ERR_USER_EXIST(-4),
		LOGIN_ERR_OTHER(-5),
		LOGIN_ERR_TIMEOUT(-6);
		
		private int value = 0;
		private LoginErrS(int value) {
			this.value = value;
	    }
		/**
		 * Unknown codes fall through to LOGIN_ERR_OTHER, so valueOf(-5) and valueOf(-7) both give
		 * LOGIN_ERR_OTHER.
		 */
		public static LoginErrS valueOf(int value) {    //手写的从int到enum的转换函数
	        switch (value) {
	        case 0:
	            return LOGIN_ERR_OK;
	        case -1:
	            return LOGIN_ERR_NETWORK;
	        case -2:
	            return LOGIN_ERR_PARAM;
	        case -3:
	            return LOGIN_ERR_USERPSW_ERR;
	        case -4:
	            return LOGIN_ERR_USER_EXIST;
	        case -6:
	            return LOGIN_ERR_TIMEOUT;
	        default:
	            return LOGIN_ERR_OTHER;
	        }
	    }
		public int value(){
			return this.value;
		}
	}

	/**
	 * The Handler is created without a Looper argument, so it runs on the looper of the thread
	 * that first calls getInstance, and all three message kinds are handled there.
	 */
	@SuppressLint("HandlerLeak")
	class ServiceRedirectHandler extends Handler {
		ServiceRedirectHandler(LoginTool a_tool) {
			m_tool = a_tool;
		}

		final LoginTool m_tool;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A redirect result cancels the timeout first, so a late timer tick cannot broadcast a
			// timeout after the address has arrived.
			if (msg.what == ServerRedirect.MSG_WHAT_REDIST)// 获取服务地址返回
			{
				Log.i(TAG, "get service ip returned");
				ServerRedirect.ServiceAddr objAddr = (ServerRedirect.ServiceAddr) msg.obj;
				if (objAddr != null) {
					
					if(mTmTimer != null){//收到结果后停止定时器
						mTmTimer.cancel();
						mTmTimer = null;
					}
					
					String strip = objAddr.getIP();
					String strport = objAddr.getPort();
					int iRlt = objAddr.getResult();
					// Success needs result 0 and a non-empty IP and port; the port must also parse
					// as an integer below, or parseInt throws.
					if (iRlt == 0 && strip.length() > 0 && strport.length() > 0) {
						Log.i(TAG, "ip is:" + strip+",port:"+strport);
						
						if(mAddObj != null){
							mAddObj.setImIp(strip);
							mAddObj.setImPort(strport);
						}
						
						if(LoginTool.CUSTOM_LOGIN.equals(objAddr.getCustom())){
							
							// The 50 ms sleep blocks the handler thread and gives the preceding
							// logout time to start before the new login request.
							JniFunction.logout("");//尝试logout，防终端在登录状态，服务不同意登录
							
							try {
								Thread.sleep(50);//阻塞一下
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							// With no mAddObj, the body falls back to mUserID and a null password,
							// which buildLoginBody replaces with the default password.
							String strReq = mAddObj != null ? LoginTool.buildLoginBody(mAddObj.getImNum(), mDeviceID, mAddObj.getImPsw()) : LoginTool.buildLoginBody(mUserID, mDeviceID, null);
							int iLoginRlt = JniFunction.login(strip, Integer.parseInt(strport), strReq);
							Log.i(TAG, "jnilogin rlt is:"+iLoginRlt);
							// 登录失败
							if(iLoginRlt < 0){
								int iErr = LoginErrS.LOGIN_ERR_OTHER.value();
								LoginService.loginBroadresult(new LoginEventProgArgs("", iErr));//广播登录结果
							}
						}else if(LoginTool.CUSTOM_APPACC.equals(objAddr.getCustom())){
							String strReq = mAddObj != null ? LoginTool.buildAppAccountBody(mAddObj.getImNum(), mAddObj.getImPsw()) : LoginTool.buildAppAccountBody(mUserID, null);
							
							int iAppRlt = JniFunction.applyAccount(strip, Integer.parseInt(strport), strReq);
							Log.i(TAG, "jniappacc rlt is:"+iAppRlt);
							// 申请账号失败
							if(iAppRlt < 0){
								int iErr = LoginErrS.LOGIN_ERR_OTHER.value();
								LoginService.appAccountBroadresult(new AppAccEventProgArgs("", iErr));//广播申请账号结果
							}
						}

					} else {
						// 获取失败
						Log.i(TAG, "get rlt is null,err:"
								+ ServerRedirect.getErrInfo(iRlt));
						// 回调UI，提示错误
						int iErr = LoginErrS.LOGIN_ERR_OTHER.value();
						// The failure is routed by the tag carried in the result, so only "login"
						// or "applyaccount" tags produce a broadcast.
						m_tool.procProcGetErr(objAddr.getCustom(), "", iErr);
					}
				} else {
					Log.i(TAG, "get rlt is null,Service addr is null");

					// 回调UI，提示错误
					int iErr = LoginErrS.LOGIN_ERR_OTHER.value();
					m_tool.procProcGetErr("this is what", "", iErr);
				}
			}else if(msg.what == MSG_WHAT_LOGIN_TIMEOUT){//获取服务地址超时
				if(mTmTimer != null){//停止定时器
					mTmTimer.cancel();
					mTmTimer = null;
				}

				//广播登录结果
				LoginService.loginBroadresult(new LoginEventProgArgs("", LoginErrS.LOGIN_ERR_TIMEOUT.value()));
					
				Log.i(TAG, "get service addr timeout");
			}else if(msg.what == MSG_WHAT_APPACC_TIMEOUT){//申请账号超时
				if(mTmTimer != null){//停止定时器
					mTmTimer.cancel();
					mTmTimer = null;
				}
				
				Log.i(TAG, "get service addr timeout");
				
				//广播申请账号结果
				LoginService.appAccountBroadresult(new AppAccEventProgArgs("", LoginErrS.LOGIN_ERR_TIMEOUT.value()));
			}
		}
	};

	/**
	 * The handler is static and created only once, so later instances would reuse the first
	 * handler and its m_tool.
	 */
	private LoginTool() {
		if(mHandlReDist == null){
			mHandlReDist = new ServiceRedirectHandler(this);
		}
	}
	
	/**
	 * Default password rule, for example "1001" gives "1001123".
	 */
	private static String getDefaultPsw(String strNum){
		return strNum+"123";
	}

	/**
	 * An empty or null password is replaced by the default before MD5 hashing, so the JSON never
	 * carries the plain password; on a JSON error the empty string is returned.
	 */
	static String buildLoginBody(String strNum, String strImei, String passWord){
		JSONObject objLogin = new JSONObject();
		String bodyRlt = "";
		try {
			String strPsw = (passWord == null || passWord.length() < 1) ? getDefaultPsw(strNum) : passWord;
			String md5LoginPsw = MD5Util.MD5(strPsw);
			objLogin.put("username", strNum);
			objLogin.put("password", md5LoginPsw);
			objLogin.put("loginway", 1);
			objLogin.put("phoneimei", strImei);

			bodyRlt = objLogin.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bodyRlt;
	}
	
	/**
	 * Same password rule as buildLoginBody; the name, email and phone fields are always sent
	 * empty.
	 */
	static String buildAppAccountBody(String strNum, String strPsw){
		JSONObject objApp = new JSONObject();
		String bodyRlt = "";
		try {
			String strPsword = (strPsw == null || strPsw.length() < 1) ? getDefaultPsw(strNum) : strPsw;
			String md5LoginPsw = MD5Util.MD5(strPsword);
			objApp.put("usernum", strNum);
			objApp.put("username", "");
			objApp.put("email", "");
			objApp.put("phone", "");
			objApp.put("password", md5LoginPsw);

			bodyRlt = objApp.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bodyRlt;
	}


	/**
	 * The first call creates the instance, and through it the shared handler, so this must run on
	 * a thread with a Looper before any redirect is started.
	 */
	public static LoginTool getInstance(Context context){
		if(mInstance == null){
			mInstance = new LoginTool();
		}
		return mInstance;
	}

	/**
	 * Any tag other than the two known ones is ignored and nothing is broadcast.
	 */
	final void procProcGetErr(String strCustom, String strNum, int err) {
		if(LoginTool.CUSTOM_LOGIN.equals(strCustom)){
			LoginService.loginBroadresult(new LoginEventProgArgs(strNum, err));//广播登录结果
		}else if(LoginTool.CUSTOM_APPACC.equals(strCustom)){
			LoginService.appAccountBroadresult(new AppAccEventProgArgs(strNum, err));//广播申请账号结果
		}
	}

	/**
	 * Returns true as soon as any known network reports CONNECTED, and false when the service or
	 * the list is missing or empty.
	 */
	static public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] ni = cm.getAllNetworkInfo();
			if (ni != null && ni.length>0) {
				for (int i = 0; i < ni.length; i++) {
					if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}

	/**
	 * Passes the native result through unchanged.
	 */
	public static int setToken(boolean bLogin, String token){
		// bLogin为true时类型为1，否则为2
		int iRlt = JniFunction.setAuthToken(bLogin ? 1 : 2, token);
		Log.i(TAG, "set_token flag:"+bLogin+",rlt:"+iRlt);
		
		return iRlt;
	}
	
	/**
	 * 申请账号
	 * @param strMyNum
	 *     要申请的号码
	 * @param strAddr
	 *     服务器地址
	 * @param passWord
	 * 	   帐号的密码，为空则认为密码为strMyNum+123
	 * @param bUserProxy
	 *     是否先通过服务器重定向获取服务地址
	 * @param usedns
	 *     strAddr是否为域名
	 */
	public int applayAccount(String strMyNum, Context context, String strAddr, 
			String passWord, boolean bUserProxy, boolean usedns) {
		// Returns a LoginErrS value on validation, DNS or native failure, 0 after starting a
		// redirect, or the non-negative native result on the direct path.
		Log.i(TAG, "logintool applayAccount in");

		int iRlt = 0;

		if (context == null) {
			Log.w(TAG, "context is null, err");
			return LoginErrS.LOGIN_ERR_PARAM.value();
		}

		// 判断传入号码合法性，非空
		if (strMyNum != null && strMyNum.length() >= 1) {

		} else {
			Log.w(TAG, "applay account but number is empty");
			return LoginErrS.LOGIN_ERR_PARAM.value();
		}

		// 判断网络可用性
		if (isNetworkAvailable(context) == false) {
			Log.w(TAG, "network cannot used");
			iRlt = LoginErrS.LOGIN_ERR_NETWORK.value();
			return iRlt;
		}
		
		//重置密码
		String strPsw = (passWord == null || passWord.length() < 1) ? getDefaultPsw(strMyNum) : passWord;
		
		String strSerAddr = strAddr;
		String strServerIP = "";//服务ip
		// A failed DNS lookup is reported as a parameter error, not as a network error.
		if(usedns){//域名转换为ip
			DnsConver2IP dCvtTools = new DnsConver2IP();
			strServerIP = dCvtTools.conv2Ip(strAddr);
			Log.i(TAG, "conver dns:"+strAddr+",ip:"+strServerIP);
			if(strServerIP == null || strServerIP.length() < 1){
				Log.i(TAG, "conver dns to ip failed");
				return LoginErrS.LOGIN_ERR_PARAM.value();
			}
			
			strSerAddr = strServerIP;
		}

		// The outcome of the redirect path arrives later through the handler, so this call returns
		// 0 before the account is applied for.
		if(bUserProxy){
			ServerRedirect serverRdst = new ServerRedirect(mHandlReDist,
					strSerAddr, 0, strMyNum, ServerRedirect.REDIST_TYPE_IM, 10,
					CUSTOM_APPACC);
			(new Thread(serverRdst)).start();
			
			//启动定时器
			if(mTmTimer != null){
				mTmTimer.cancel();
				mTmTimer = null;
			}
			
			mTmTimer = new Timer();
			// The task runs on the timer's own thread and only posts a message, so the timeout is
			// handled on the handler's thread.
			mTmTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandlReDist.sendEmptyMessage(MSG_WHAT_APPACC_TIMEOUT);
				}
			}, 1000*30);
			
			// Proxy port is always "0" here; the IM IP and port stay empty until the handler fills
			// them from the redirect result.
			mAddObj = new ServerAddrMgr(true, strSerAddr, "0", strMyNum, strPsw, true);
			Log.i(TAG, "use proxy");
		}else{
			mAddObj = new ServerAddrMgr(false, strSerAddr, "0", strMyNum, strPsw, false);
			
			mAddObj.setImIp(strSerAddr);
			mAddObj.setImPort(String.valueOf(LoginTool.DEF_IM_PORT));
			
			String strReq = LoginTool.buildAppAccountBody(strMyNum, strPsw);
			Log.i(TAG, "appacc, server ips is:"+mAddObj.getImIp()+":"+mAddObj.getImPort());
			
			// The port is DEF_IM_PORT (20084), converted to a string and parsed back.
			iRlt = JniFunction.applyAccount(mAddObj.getImIp(), Integer.parseInt(mAddObj.getImPort()), strReq);
			Log.i(TAG, "call jni applyAccount rlt is:"+iRlt);
			
			if(iRlt < 0){
				Log.e(TAG, "jniApplyAccount failed");
				return LoginErrS.LOGIN_ERR_OTHER.value();
			}
		}

		return iRlt;
	}

	// 登录，strMyNum为设备号，userNum为用户号码
	public int login(final String strMyNum, final String userNum,
			 Context context, String strAddr,
			String passWord, boolean bUserProxy, boolean usedns) {
		// Same flow as applayAccount, except the server address is also checked, and the device
		// and user numbers are saved for the handler.
		Log.i(TAG, "longin tool login func in");

		int iRlt = 0;

		if (context == null) {
			Log.w(TAG, "context is null, err");
			return LoginErrS.LOGIN_ERR_PARAM.value();
		}

		// 判断传入IP合法性
		if (strAddr == null || strAddr.length() < 1) {
			Log.w(TAG, "server ip error");
			return LoginErrS.LOGIN_ERR_PARAM.value();
		}

		// 判断网络可用性
		if (isNetworkAvailable(context) == false) {
			Log.w(TAG, "network unused");
			iRlt = LoginErrS.LOGIN_ERR_NETWORK.value();
			return iRlt;
		}

		// The empty-number check comes after the network check, so with no network a missing user
		// number is reported as LOGIN_ERR_NETWORK.
		if (userNum == null || userNum.length() < 1) {
			if(installDeviceID == null){
				installDeviceID = new HashMap<String, String>();
			}
			installDeviceID.put(strMyNum, userNum);
			
			Log.w(TAG, "number or psw empty");
			return LoginErrS.LOGIN_ERR_PARAM.value();
		}
		
		//重置密码
		String	strPsw = (passWord == null || passWord.length() < 1) ? getDefaultPsw(userNum) : passWord;
		
		// Saved statically because the handler builds the proxied login body from mDeviceID after
		// this method has returned.
		LoginTool.mDeviceID = strMyNum;
		LoginTool.mUserID = userNum;
		LoginTool.mbUserProxy = bUserProxy;
		
		String strSerAddr = strAddr;
		String strServerIP = "";//服务ip
		if(usedns){//域名转换为ip
			DnsConver2IP dCvtTools = new DnsConver2IP();
			strServerIP = dCvtTools.conv2Ip(strAddr);
			Log.i(TAG, "conver dns:"+strAddr+",ip:"+strServerIP);
			if(strServerIP == null || strServerIP.length() < 1){
				Log.i(TAG, "conver dns to ip failed");
				return LoginErrS.LOGIN_ERR_PARAM.value();
			}
			
			strSerAddr = strServerIP;
		}

		if(bUserProxy){
			ServerRedirect serverRdst = new ServerRedirect(mHandlReDist,
					strSerAddr, 0, userNum, ServerRedirect.REDIST_TYPE_IM, 10,
					CUSTOM_LOGIN);
			(new Thread(serverRdst)).start();
			
			//启动定时器
			if(mTmTimer != null){
				mTmTimer.cancel();
				mTmTimer = null;
			}
			
			mTmTimer = new Timer();
			mTmTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandlReDist.sendEmptyMessage(MSG_WHAT_LOGIN_TIMEOUT);
				}
			}, 1000*30);
			
			mAddObj = new ServerAddrMgr(true, strSerAddr, "0", userNum, strPsw, true);
			Log.i(TAG, "use proxy");
		}else{
			mAddObj = new ServerAddrMgr(false, strSerAddr, "0", userNum, strPsw, false);
			
			mAddObj.setImIp(strSerAddr);
			mAddObj.setImPort(String.valueOf(LoginTool.DEF_IM_PORT));
			
			Log.i(TAG, "login, server ips is:"+mAddObj.getImIp()+":"+mAddObj.getImPort());
			
			// The raw passWord is passed; buildLoginBody applies the same default as strPsw, so
			// the hashed password matches.
			String strReq = buildLoginBody(userNum, strMyNum, passWord);
			iRlt = JniFunction.login(mAddObj.getImIp(), Integer.parseInt(mAddObj.getImPort()), strReq);
			Log.i(TAG, "jnilogin rlt is:"+iRlt);
			
			if(iRlt < 0){
				return LoginErrS.LOGIN_ERR_OTHER.value();
			}
		}

		return iRlt;
	}
	
	public int logout(String strNum){
		// Logout state is set in LoginService before any checks, even when strNum is null or does
		// not match.
		LoginService.setLogout();
		
		// -11 stays the result whenever the native logout is not reached.
		int iRlt = -11;
		
		if(strNum != null){
			Log.i(TAG, "logout in, userID is:"+strNum);
		
			// The action log entry and native logout happen only for the number LoginService
			// records as logged in.
			if(LoginService.m_myNum.equals(strNum)){
				//写入alog
				AclogParam alParam = new AclogParam(AlActionType.AL_ACTION_LOGOUT, "", "", "", "", 0, "", 0);
				AclogManager almgr = AclogManager.getInstance();
				if(almgr != null)
					almgr.AclogWriteLog(alParam);
				
				iRlt = JniFunction.logout(strNum);
			}
		}else{
			Log.i(TAG, "logout in, bup user id is null");
		}
		
		Log.i(TAG, "logout rlt is:"+iRlt);
		
		return iRlt;
	}
}
