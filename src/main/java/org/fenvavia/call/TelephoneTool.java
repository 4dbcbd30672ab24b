/*
 * Wraps the NGN engine behind one app-wide instance from getInstance; the constructor starts the
 * engine and takes its configuration and SIP services. register validates its input, optionally
 * turns a domain into an IP and saves everything in m_RegParam. It then either starts a
 * ServerRedirect lookup, answered through HandlServReDist and InnerRegister, or writes the
 * identity and network settings and registers at once. Results reach registerInterface from
 * regErrProc and RegisterBroadCastReceiver, so setRegisterInterface should come before register.
 * MakeCall needs a completed register because it reads m_RegParam.number; it opens an
 * NgnAVSession, records a CallObjParam under the session id and arms a 5 s timer that hangUp
 * clears. Most per-session methods look the session up by id and report problems with negative
 * return codes.
 */
package org.fenvavia.call;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lorbenix.loginTool.DnsConver2IP;
import com.lorbenix.loginTool.ServerRedirect;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.fenvavia.ngn.NgnEngine;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import org.fenvavia.ngn.events.NgnStackEventArgs;
import org.fenvavia.ngn.media.NgnCameraProducer;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.media.NgnProxyVideoConsumerGL;
import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.services.INgnSipService;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.sip.NgnMessagingSession;
import org.fenvavia.ngn.sip.NgnSipStack;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.ngn.utils.NgnUriUtils;
import org.fenvavia.tinyWRAP.ActionConfig;
import org.fenvavia.tinyWRAP.MediaSessionMgr;
import org.fenvavia.tinyWRAP.SipStack;
import org.fenvavia.tinyWRAP.tdav_codec_id_t;
import org.fenvavia.tinyWRAP.tmedia_pref_video_size_t;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton facade over the fenvavia NgnEngine: registration, outgoing and incoming call control,
 * and per-session media switches keyed by session id.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class TelephoneTool {
	private static final String TAG = "TelephoneTool";
	private static TelephoneTool callTool = null;
	/**
	 * Offset by 100 from ServerRedirect.MSG_WHAT_REDIST, so HandlServReDist can tell a lookup
	 * timeout from a lookup reply.
	 */
	static int MSG_WHAT_LOGIN_TIMEOUT = ServerRedirect.MSG_WHAT_REDIST + 100;
	public RegisterInterface registerInterface;
	/**
	 * Single-shot re-register timer that register arms when lExpires > 1; unRegisterSIP and a
	 * later register cancel it.
	 */
	private Timer timerReg = null;
	private NgnEngine mEngine = null;
	private INgnConfigurationService mConfigurationService = null;
	/**
	 * Package-visible so that RegisterBroadCastReceiver can restart the stack; it is null after
	 * destroy.
	 */
	INgnSipService mSipService = null;
	private Context m_context = null;
	/**
	 * True from construction until destroy; the broadcast receiver restarts a stopped stack only
	 * while it is set.
	 */
	boolean m_bIsInit = false;
	/**
	 * Music stream volume captured by adjustVolume when a call is placed; it stays 5 until then.
	 */
	private int m_currMusicVolum = 5;
	/**
	 * Timeout timer for the proxy address lookup; register arms it and HandlServReDist cancels it.
	 */
	Timer mTmGetRegIp = null;
    private Timer mTmCallout = null;
    private TimerTask mTskCallout = null;
    /**
     * Seconds that MakeCall waits before checking whether the callout record is still pending.
     */
    private final int callOutNoRespTime = 5;
    /**
     * Maps the session id, as decimal text, to its call info; putCalObj and delCalObj write it
     * under synchronized(this).
     */
    private HashMap<String, CallObjParam> mHashMap = null;
    /**
     * Created on the first registerBroadCast call and dropped by unRegisterSIP, so repeated
     * registrations reuse one receiver.
     */
    private RegisterBroadCastReceiver m_broadCastReceiver = null;
    HandlServReDist mHandlReDist = null;
    /**
     * Last register input, reused by InnerRegister, reRegister, MakeCall and the address getters;
     * it is null until register passes validation.
     */
    cRegisterParam m_RegParam = null;
    /**
     * Tracks the latest outgoing call for the no-response timer; cleCOutTomCheck sets it back to
     * null.
     */
    cCalloutIntervalParm mCallOut=null;
    
    /**
     * The content values carried in changeAvSession messages; isChangeAvSessionMsg maps them back
     * to 1, 2 and 3.
     */
    public static final String AV_CHANGE_2AV ="change2AudioVideo";
    public static final String AV_CHANGE_2A ="change2AudiOnly";
    public static final String AV_CHANGE_2V ="change2VideoOnly";
    
    private TelephoneTool(){
    	mEngine = NgnEngine.getInstance();
    	// A failed start is only logged. The services are still fetched and m_bIsInit is set, and
    	// register tries to start the engine again.
    	if(!mEngine.start()){
    		Log.e(TAG,"big err, start engine failed");
    	}
    	mConfigurationService = mEngine.getConfigurationService();
    	mSipService = mEngine.getSipService();
    	m_bIsInit = true;
    	
    	if(null != mHashMap){
    		mHashMap.clear();
    		mHashMap = null;
    	}
    	mHashMap = new HashMap<String, CallObjParam>();
    	// The no-argument Handler binds to the looper of the thread that first calls getInstance,
    	// so that thread needs a Looper, such as the main thread.
    	mHandlReDist = new HandlServReDist(this);
    	Log.i(TAG,"telephonetool init");
    }
    
    /**
     * Pauses or resumes outgoing audio (1), video (2) or both (3) without changing the session
     * type. Type 0 passes the range check and does nothing. Returns -1 for a bad type or an
     * unknown id, and -2 when the session lacks the requested media.
     */
    public int ttcPauseSendStream(long sid,int s_type,boolean bPause){
    	if(s_type < 0 || s_type >3){
    		Log.w(TAG,"new session type err:"+s_type);
    		return -1;
    	}
    	
    	int nRet = 0;
    	NgnAVSession avSess = null;
    	avSess = NgnAVSession.getSession(sid);
    	if (null == avSess) {
    		Log.w(TAG,"cannnot find session, input sid:"+sid);
    		return -1;
    	}
    	
    	NgnMediaType mediaType = avSess.getMediaType();
    	
    	if(s_type == 1){ //2a
    		// Audio can be paused on Audio or AudioVideo sessions; for example, pausing audio on a
    		// Video-only session returns -2.
    		if(mediaType !=NgnMediaType.Audio && mediaType !=NgnMediaType.AudioVideo){
    			Log.w(TAG,"mediaType err, s type:"+mediaType+",req type is:"+s_type);
    			return -2;
    		}
    		avSess.pauseAudioProduce(bPause);
    	}
    	else if(s_type ==2){//2v
    		if(mediaType !=NgnMediaType.Video && mediaType !=NgnMediaType.AudioVideo){
    			Log.w(TAG,"mediaType err, s type:"+mediaType+",req type is:"+s_type);
    			return -2;
    		}
    		avSess.pauseVideoProduce(bPause);
    	}
    	else if(s_type ==3){//2va
    		if(mediaType !=NgnMediaType.AudioVideo){
    			Log.w(TAG,"mediaType err, s type:"+mediaType+",req type is:"+s_type);
    			return -2;
    		}
    		avSess.pauseAudioProduce(bPause);
    		avSess.pauseVideoProduce(bPause);
    	}
    	return nRet;
    }
    
    /**
     * Switches an AudioVideo session to audio only (1), video only (2) or both (3) by pausing the
     * other producer. The session must already be AudioVideo. With ifNTF set, the peer is told
     * through a SIP text message. talkType 0 does nothing and sends nothing, because the empty type
     * string is rejected in ttcNtf2Remote.
     */
    public int ttcTalkTypeChange(long sid,int talkType,boolean ifNTF){
    	if(talkType < 0 || talkType >3){
    		Log.w(TAG,"new session type err:"+talkType);
    		return -1;
    	}
    	
    	int nRet = 0;
    	
    	NgnAVSession avSess = NgnAVSession.getSession(sid);
    	if (null == avSess) {
    		Log.w(TAG,"cannnot find session, input sid:"+sid);
    		return -1;
    	}
    	
    	String strType="";

		NgnMediaType mediaType = avSess.getMediaType();
		if(talkType == 1){ //2a
			if(mediaType !=NgnMediaType.AudioVideo){
				Log.w(TAG,"mediaType err, session type:"+mediaType+",new type is:"+talkType);
				return -2;
			}
			// Each branch sets both producers, so going from type 2 back to type 3 resumes the
			// audio that type 2 paused.
			avSess.pauseVideoProduce(true);
			avSess.pauseAudioProduce(false);
			strType=AV_CHANGE_2A;
		}
		else if(talkType ==2){//2v
			if(mediaType !=NgnMediaType.AudioVideo){
				Log.w(TAG,"mediaType err, session type:"+mediaType+",new type is:"+talkType);
				return -2;
			}
			avSess.pauseAudioProduce(true);
			avSess.pauseVideoProduce(false);
			strType=AV_CHANGE_2V;
		}
		else if(talkType ==3){//2va
			if(mediaType !=NgnMediaType.AudioVideo){
				Log.w(TAG,"mediaType err, session type:"+mediaType+",new type is:"+talkType);
				return -2;
			}
			avSess.pauseAudioProduce(false);
			avSess.pauseVideoProduce(false);
			strType=AV_CHANGE_2AV;
		}
		if(ifNTF){
			// The notification result is not checked, so this method still returns 0 when no
			// message could be sent.
			ttcNtf2Remote(sid,strType);
		}
    	return nRet;
    }
    /**
     * if contain av session type, return the type
     */
    public static int isChangeAvSessionMsg(String jsMsg){
    	int nRet = 0;
    	
    	if(null==jsMsg || jsMsg.isEmpty()){
    		return -1;
    	}
    	
    	JSONObject jsObj;
    	try {
			jsObj = new JSONObject(jsMsg);
			// All three keys must be present, although content is read only for a changeAvSession
			// command.
			if(null != jsObj 
					&& jsObj.has("msgType")
					&& jsObj.has("busType")
					&& jsObj.has("content")){
			
				String msgType = jsObj.getString("msgType");
				String busType = jsObj.getString("busType");
				
				if(null!=msgType && msgType.equals("command")){
					if(null != busType && busType.equals("changeAvSession")){
						//oh, it is av session ntf
						String strCont = jsObj.getString("content");
						if(null != strCont ){
							if(strCont.equals(AV_CHANGE_2A)){
								nRet = 1; 
							}else if(strCont.equals(AV_CHANGE_2V)){
								nRet =2;
							}
							else if(strCont.equals(AV_CHANGE_2AV)){
								nRet =3;
							}
							else{
								Log.w(TAG,"unknown this is what");
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			nRet = -1;
			e.printStackTrace();
		}
    	
    	return nRet;
    }
    /*
     * send session ability type to remote
     */
    private int ttcNtf2Remote(long sid,String strSType){
    	int nRet = 0;
    	NgnAVSession avSess = NgnAVSession.getSession(sid);
    	
    	if(null == avSess || null==strSType || strSType.length()<1){
    		nRet = -1;
    		Log.w(TAG,"cannnot find session, input sid:"+sid);
    		return nRet;
    	}
    	
    	String strRmUriString = avSess.getRemotePartyUri();
    	NgnSipStack sipStack =NgnEngine.getInstance().getSipService().getSipStack();
    	NgnMessagingSession msgSess =  NgnMessagingSession.createOutgoingSession(sipStack, strRmUriString);
    	if(null != msgSess){
    		// Built in the same shape that isChangeAvSessionMsg parses on the receiving side.
    		JSONObject jsonObj = new JSONObject();
        	try {
				jsonObj.put("msgType","command");
	        	jsonObj.put("busType","changeAvSession");
	        	jsonObj.put("content",strSType);
			} catch (JSONException e) {
				e.printStackTrace();
				nRet = -2;
				return nRet;
			}
        	
        	msgSess.sendTextMessage(jsonObj.toString(), null);
        	NgnMessagingSession.releaseSession(msgSess);
    	}else{
    		nRet = -2;
    	}
    	return nRet;
    }
    
    /**
     * Only positive ids are looked up; a non-positive id or a missing session gives null.
     */
    public View startLocalVideo(long sessionID){
    	View viewRet = null;
    	if (sessionID > 0) {
			NgnAVSession avSess = NgnAVSession.getSession(sessionID);
			
			if(null == avSess){
				Log.e(TAG,"start local video err, cannot find avsess, sessionID:"+sessionID);
				return null;
			}
			viewRet = avSess.startVideoProducerPreview();
        	
		} else {
			Log.e(TAG,"start local video err, sessionID:"+sessionID);
		}
    	
    	return viewRet;
    }
    
    /**
     * Same rules as startLocalVideo, but for the view that shows the received video.
     */
    public View startRemoteVideo(long sessionID){
    	View viewRet = null;
    	if (sessionID > 0) {
			NgnAVSession avSess = NgnAVSession.getSession(sessionID);
			if(null == avSess){
				Log.e(TAG,"start remote video err, cannot find avsess, sessionID:"+sessionID);
				return null;
			}
			viewRet = avSess.startVideoConsumerPreview();
        	
		} else {
			Log.e(TAG,"start remote video err, sessionID:"+sessionID);
		}
    	return viewRet;
    }
    
    /**
     * Returns 1 on success, -1 for a non-positive id and -2 for an unknown session.
     */
    public int setSendingVideo(boolean bSend,long sessionID){
    	int nRet = 0;
    	if (sessionID > 0) {
    		NgnAVSession avSess = NgnAVSession.getSession(sessionID);
    		if(null != avSess){
    			avSess.setSendingVideo(bSend);
    			nRet = 1;
    		}else{
    			Log.e(TAG, "set send video err, cannot find avsession");
    			nRet = -2;
    		}
    	}else{
    		Log.e(TAG, "set send video err, sessionID:"+sessionID);
    		nRet = -1;
    	}
    	
    	return nRet;
    }
    
    @SuppressWarnings("finally")
	final int InnerRegister(String strUserNum,String strPsw,String strIp,String strPort,Context context){
    	int nRet = 0;
    	try {
    		if(null==strUserNum || "".equals(strUserNum)){
    			nRet = -1;
    		}else if(null==strPsw || "".equals(strPsw)){
    			nRet = -2;
    		}else if(null==strIp || "".equals(strIp)){
    			nRet = -3;
    		}else if(null==strPort || "".equals(strPort)){
    			nRet = -4;
    		}else if(null==context){
    			nRet = -5;
    		}
    		
    		if(0!=nRet){
    			Log.e(TAG,"reg input param err, ret:"+nRet);
    			return nRet;
    		}
    		
    		// Needs m_RegParam to exist; both callers check it for null before calling.
    		m_RegParam.regIP = strIp;
    		m_RegParam.regPort = strPort;
    		
    		String uriString = "";
    		String userNum = strUserNum;
    		String ip = strIp;
    		String regPort = strPort;
    		
    		// After the checks above this cannot be true, so the IMPU always becomes
    		// sip:number@ip.
    		if ("".equals(userNum) || "".equals(ip)) {
    			uriString = "";
    		} else {// 都不相等的情况下才进行URI的拼接
    			uriString = "sip:" + userNum + "@" + ip;
    		}
    		
    		mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_IMPI, userNum);
    		mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_PASSWORD, strPsw);
    		mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_IMPU, uriString);

    		// The realm carries the port, so port 5060 gives sip:<ip>:5060; the P-CSCF host and
    		// port are stored as separate entries.
    		String realmString = "sip:"+ip+":"+regPort;
    		mConfigurationService.putString(NgnConfigurationEntry.NETWORK_REALM, realmString);
    		mConfigurationService.putString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, ip);
    		// parseInt throws on a non-numeric port; the catch logs it and the method returns 0
    		// without registering.
    		mConfigurationService.putInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, Integer.parseInt(regPort));
    		
    		int configCodes = getCodecs();
    		// Ensures an audio codec: if neither the PCMU nor the PCMA bit is set in the stored
    		// mask, the PCMA bit is ORed in before saving.
    		int nEvenBitCodes = (configCodes & tdav_codec_id_t.tdav_codec_id_pcmu.swigValue())
    				| (configCodes & tdav_codec_id_t.tdav_codec_id_pcma.swigValue());
    		if (nEvenBitCodes == 0) {
    			configCodes |= tdav_codec_id_t.tdav_codec_id_pcma.swigValue();
    		}
    		mConfigurationService.putInt(NgnConfigurationEntry.MEDIA_CODECS, configCodes);
    		mConfigurationService.putString(Contants.LOGIN_USER_ID, userNum);
    		mConfigurationService.commit();
    		
    		if(!mEngine.isStarted()){
    			Log.w(TAG,"entine not start, start it");
    			mEngine.start();
    		}
    		
    		if(mEngine.isStarted()){
    			boolean bRet =  mSipService.register(context);
    			// The receiver is attached whatever register returned, so later registration
    			// events still reach the callback.
    			registerBroadCast(context);
    			if(true == bRet){
    				nRet = 1;
    			}
    			Log.e(TAG,"call stack reg ret:"+nRet);
    		}else{
    			nRet = -8;
    			Log.e(TAG,"mEngine not started, ret:"+nRet);
    		}
    		
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			return nRet;
		}
    	
    }
    
    // remember the current music stream volume
    private void adjustVolume(Context context)
    {
        // A null context is skipped and the previous value kept; MakeCall passes m_context, which
        // is set only after registerBroadCast has run.
        if(null!=context){
        	AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        	m_currMusicVolum = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }
    /**
     * capture the picture 
     * @param strFilePath
     * @param strFileName
     */
    public static int capVideoPic(String strFilePath,String strFileName){
    	// Delegates to the GL video consumer and returns its result unchanged.
    	return NgnProxyVideoConsumerGL.capVideoPic(strFilePath, strFileName);
    }
    /**
     * Lazy and unsynchronized, so the first call should come from one thread. After destroy, the
     * next call builds a new instance and starts the engine again.
     */
    public static TelephoneTool getInstance() {
    	if (callTool == null) {
    		Log.i(TAG, "new an telephonetool obj");
    		callTool = new TelephoneTool();
    	}
    	return callTool;
    }
    
    /**
     * Forwards the code to the callback when one is set; it always returns 0.
     */
    final int regErrProc(int nCode){
    	int nRet = 0;
    	if(null != registerInterface){
    		Log.i(TAG,"reg err num:"+nCode);
    		registerInterface.getRegisterResult(nCode);
    	}else{
    		Log.i(TAG,"reg callback is null");
    	}
    	
    	return nRet;
    }
    
    /**
     * Keeps the context in m_context so that unRegisterSIP unregisters with the same context and
     * MakeCall can read the volume from it.
     */
    private void registerBroadCast(Context context){
    	if(null == context){
    		Log.e(TAG,"reg brocast but input context null");
    		return;
    	}
    	
    	if(null != m_broadCastReceiver){
    		Log.i(TAG,"register broadCast alreay reged");
    		return;
    	}
    	
    	m_broadCastReceiver = new RegisterBroadCastReceiver(this);
    	IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT);
        intentFilter.addAction(NgnStackEventArgs.ACTION_STACK_EVENT);
        context.registerReceiver(m_broadCastReceiver, intentFilter);
        m_context = context;
    }
    
    /**
     * destory the telephone tool param
     */
    public void destroy() {
    	Log.i(TAG,"telephone toll destroy called");
    	// Cleared before stopStack so that the STOP_OK broadcast does not restart the stack.
    	m_bIsInit = false;
    	if (mSipService != null) {
    		mSipService.unRegister();
    		mSipService.stopStack();
    		mSipService = null;
    	}

        if (mEngine != null) {
        	mEngine.stop();
        	mEngine = null;
        }
        // getInstance will build a new instance on its next call.
        callTool = null;
    }
    
    /**
     * check if regisitered
     */
    public boolean isRegisterd() {
    	return mSipService != null ? mSipService.isRegistered() : false;
    }
    
    /**
     * register the user 
     * @param lExpires re-register delay in seconds
     * @param bUseProxy get the register address from the proxy first
     * @param bSerIsDns strIp is a domain name
     */
    public int register(String strUserNum,String strPsw,String strIp,String strPort,Context context,long lExpires ,boolean bUseProxy,boolean bSerIsDns){
    	int nRet = 0;
    	Log.i(TAG,"telephon tool register_1 in");
    	
    	try {
    		if(null==strUserNum || "".equals(strUserNum)){
    			nRet = -1;
    		}else if(null==strPsw || "".equals(strPsw)){
    			nRet = -2;
    		}else if(null==strIp || "".equals(strIp)){
    			nRet = -3;
    		}else if(null==strPort || "".equals(strPort)){
    			nRet = -4;
    		}else if(null==context){
    			nRet = -5;
    		}else if(lExpires < 0){
    			nRet = -6;
    		}
    		
    		if(0!=nRet){
    			Log.e(TAG,"reg input param err, ret:"+nRet);
    			return nRet;
    		}
    		
    		String strDisIp = strIp;
    		if(bSerIsDns){
    			// With bSerIsDns the name is resolved once here; the resolved IP, not the name, is
    			// stored as regIP and proxyIp.
    			strDisIp=new DnsConver2IP().conv2Ip(strIp);
    			Log.i(TAG,"conver dns:"+strIp+",ip:"+strDisIp);
    			if(null ==strDisIp || strDisIp.length() < 1){
    				Log.i(TAG,"conver dns to ip failed");
    				return -3;
    			}
    		}
    		
    		// A new parameter set replaces the old one before the proxy branch, so HandlServReDist
    		// and reRegister see these values.
    		m_RegParam = new cRegisterParam(this);
    		m_RegParam.number = strUserNum;
    		m_RegParam.psw = strPsw;
    		m_RegParam.regIP = strDisIp;
    		m_RegParam.regPort = strPort;
    		m_RegParam.context = context;
    		m_RegParam.lExpires = lExpires;
    		m_RegParam.bUseProxy = bUseProxy;
    		m_RegParam.bSerIsDns = bSerIsDns;
    		
    		if(bUseProxy){
    			m_RegParam.proxyIp = strDisIp;
    			// The lookup runs on its own thread and posts its reply to mHandlReDist.
    			ServerRedirect redirect = new ServerRedirect(mHandlReDist,strDisIp, 0, strUserNum, ServerRedirect.REDIST_TYPE_VS, 10, "");
    			new Thread(redirect).start();
    			
    			// Any earlier lookup timer is cancelled so that only one 30 s timeout is pending.
    			if(null!=mTmGetRegIp){
    				mTmGetRegIp.cancel();
    				mTmGetRegIp=null;
    			}
    			mTmGetRegIp=new Timer();
    			// After 30 000 ms the timeout message is posted and HandlServReDist reports -11.
    			mTmGetRegIp.schedule(new TimerTask() {
					
					@Override
					public void run() {
						mHandlReDist.sendEmptyMessage(MSG_WHAT_LOGIN_TIMEOUT);
					}
				}, 30*1000);
    			
    			Log.i(TAG,"use proxy");
    			return 0;
    		}
    		
    		m_RegParam.regIP = strDisIp;
    		m_RegParam.regPort = strPort;
    		m_RegParam.proxyIp = strDisIp;
    		
    		// The direct path refuses a second registration with -7; the proxy branch above
    		// returns before this check.
    		if(mSipService.isRegistered()){
    			nRet = -7;
    			Log.e(TAG,"already reged, ret:"+nRet);
    			return nRet;
    		}
    		
    		String uriString = "";
    		String userNum = strUserNum;
    		String ip = strDisIp;
    		String regPort = strPort;
    		
    		if ("".equals(userNum) || "".equals(ip)) {
    			uriString = "";
    		} else {// 都不相等的情况下才进行URI的拼接
    			uriString = "sip:" + userNum + "@" + ip;
    		}
    		
    		mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_IMPI, userNum);
    		mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_PASSWORD, strPsw);
    		mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_IMPU, uriString);

    		String realmString = "sip:"+ip+":"+regPort;
    		mConfigurationService.putString(NgnConfigurationEntry.NETWORK_REALM, realmString);
    		mConfigurationService.putString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, ip);
    		mConfigurationService.putInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, Integer.parseInt(regPort));
    		
    		int configCodes = getCodecs();
    		// Here G.729 also counts as an audio codec: PCMA is added only when the PCMU, PCMA and
    		// G729AB bits are all absent.
    		int nEvenBitCodes = (configCodes & tdav_codec_id_t.tdav_codec_id_pcmu.swigValue())
    				| (configCodes & tdav_codec_id_t.tdav_codec_id_pcma.swigValue())
    				| (configCodes & tdav_codec_id_t.tdav_codec_id_g729ab.swigValue());
    		if (nEvenBitCodes == 0) {
    			Log.w(TAG, "has not audio, set default pcma");
    			configCodes |= tdav_codec_id_t.tdav_codec_id_pcma.swigValue();
    		}
    		mConfigurationService.putInt(NgnConfigurationEntry.MEDIA_CODECS, configCodes);
    		mConfigurationService.putString(Contants.LOGIN_USER_ID, userNum);
    		mConfigurationService.commit();
    		
    		if(!mEngine.isStarted()){
    			Log.w(TAG,"entine not start, start it");
    			mEngine.start();
    		}
    		
    		if(mEngine.isStarted()){
    			boolean bRet =  mSipService.register(context);
    			
    			// Arms one re-register run lExpires seconds later; for example, lExpires 600
    			// schedules it at 600 000 ms. Values 0 and 1 arm no timer.
    			if (lExpires > 1) {
    				// 多长时间再重新注册一次
    				if (timerReg != null) {
    					Log.i(TAG, "cancel cycle reg timer");
    					timerReg.cancel();
    					timerReg = null;
    				}
    				timerReg = new Timer();
    				final Context ctx = context;

    				timerReg.schedule(new TimerTask() {
    					@Override
    					public void run() {
    						Log.i(TAG, "sip timer register");
    						// The field is read when the timer fires, so a tool whose service was
    						// cleared by destroy skips the re-register.
    						final INgnSipService sipService = mSipService;
    						if (sipService != null) {
    							sipService.register(ctx);
    						}
    					}
    				}, lExpires * 1000);
    			}
    			registerBroadCast(context);
    			
    			if(true == bRet){
    				nRet = 1;
    			}
    			Log.e(TAG,"call stack reg ret:"+nRet);
    		}else{
    			nRet = -8;
    			Log.e(TAG,"mEngine start failed, ret:"+nRet);
    		}
    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return nRet;
    }
    
    /**
     * Returns 1 or -1 from the SIP unregister, or 0 when the service is gone. The re-register
     * timer and the receiver are dropped first, so the callback stops getting registration events.
     */
    public int unRegisterSIP(){
    	int nRet = 0 ;
    	if (timerReg != null) {
			timerReg.cancel();
			timerReg = null;
		}
    	
    	if(null!=mSipService){
    		if(null != m_broadCastReceiver && null != m_context){
        		m_context.unregisterReceiver(m_broadCastReceiver);
        		m_broadCastReceiver = null;
        	}

    		boolean bRet = mSipService.unRegister();
    		if(bRet){
    			nRet = 1 ;
    		}else{
    			nRet = -1 ;
    		}
    	}
    	return nRet;
    }
    
    /**
     * register, the user number is also used as password
     * @param strUserNum user tel number
     * @param strIP server IP
     * @param strPort server port
     * @param bUseProxy use proxy
     */
    public int register(String strUserNum,Context context,String strIP,String strPort,boolean bUseProxy, boolean bSerIsDns){
    	Log.i(TAG,"telephon tool register_2 in");
    	int nRet = 0;
    	if(null==strUserNum || strUserNum.length()<1){
    		nRet = -1;
    		Log.e(TAG,"register in, but usernume null");
    		return nRet;
    	}
    	
    	if(null==context){
    		nRet = -5;
    		Log.e(TAG,"register in, but context null");
    		return nRet;
    	}
    	String strReRegIp = "203.0.113.10";
        String strReRegPort = "5060";
        if (null!=strIP && strIP.length()>0) {
        	strReRegIp = strIP;
        }
        
        if (null!=strPort && strPort.length()>0) {
			strReRegPort = strPort;
		}
        
        Log.i(TAG,"sip_reg ipaddr:"+strReRegIp+":"+strReRegPort);
    	nRet = register(strUserNum, strUserNum, strReRegIp, strReRegPort, context, 0, bUseProxy,bSerIsDns);
    	
    	return nRet;
    }
    
    /**
     * Retries registration against strIP with the stored credentials and port; the InnerRegister
     * result is dropped and 0 is returned.
     */
    protected int regServerErrProc(String strIP){
    	int nRet = 0;
    	Log.i(TAG,"reg server err Proc:"+strIP);
    	if(null!=m_RegParam){
    		InnerRegister(m_RegParam.number, m_RegParam.psw, strIP, m_RegParam.regPort, m_RegParam.context);
    	}
    	return nRet;
    }
    
    /**
     * Replays the stored parameters through the public register; in proxy mode proxyIp is passed,
     * so a new lookup starts. Returns -1 when nothing was stored, and in direct mode -7 while the
     * service still counts as registered.
     */
    protected int reRegister(){
    	int nrRet = 0;
    	
    	if(null == m_RegParam){
    		nrRet = -1;
    		Log.w(TAG,"re registerin, but regparam null");
    		return nrRet;
    	}
    	if(m_RegParam.bUseProxy){
    		nrRet = register(m_RegParam.number, m_RegParam.psw, m_RegParam.proxyIp, m_RegParam.regPort, m_RegParam.context, m_RegParam.lExpires, true, m_RegParam.bSerIsDns);
    	}else{
    		nrRet = register(m_RegParam.number, m_RegParam.psw, m_RegParam.regIP, m_RegParam.regPort, m_RegParam.context, m_RegParam.lExpires, false, m_RegParam.bSerIsDns);
    	}
    	return nrRet;
    }
    
    public boolean isUseProxy(){
    	return null==m_RegParam? false : m_RegParam.bUseProxy;
    }
    
    /**
     * Gives "ip:port" of the registration target, or an empty string before register.
     */
    public String getRegedAddr(){
    	return null==m_RegParam? "" : m_RegParam.regIP+":"+m_RegParam.regPort;
    }
    public String getProxyAddr(){
    	return null==m_RegParam? "" : m_RegParam.proxyIp+":"+30000;
    }
	/**
    * Call calleeNumber with the given call type
    * @param calleeNumber
    * @param cType 1: video call, 2: audio call
    */
	public long MakeCall(String calleeNumber, int cType) {
    	
    	// Returns the new session id. Returns -1 when not registered, when the call fails or when
    	// cType is unknown; -2 for an empty number; -3 while a session is active; -4 to -7 when a
    	// URI cannot be built.
    	Log.i(TAG, "makecall in, peer:"+calleeNumber +",media:"+cType);
    	long  sessionID = -1;
    	
    	if (mSipService == null) {
    		Log.e(TAG, "mSipService is NULL");
    		return sessionID;
    	} else if (!mSipService.isRegistered()) {
			Log.e(TAG, "there is not register");
			return sessionID;
		} else if(TextUtils.isEmpty(calleeNumber) || "".equals(calleeNumber)) {
			Log.e(TAG, "peer number is null");
			return -2;
		} else if (NgnAVSession.hasActiveSession()) {
			Log.e(TAG, "there already has avSession");
			return -3;
		} else {
			switch (cType) {
				case 1:
				{
					// The video path resolves the callee as given; a tel: URI is turned into a SIP
					// URI by an ENUM lookup under the configured ENUM domain.
					String strPeerUri = NgnUriUtils.makeValidSipUri(calleeNumber);
					if(null == strPeerUri){
						Log.e(TAG, "make sipurl failed");
						return -4;
					}
					
					if (strPeerUri.startsWith("tel:")) {
						final NgnSipStack sipStack = mSipService.getSipStack();
						if (sipStack == null) {
							Log.e(TAG, "get sip stack return null");
							return -5;
						}
						String e164 = NgnUriUtils.getValidPhoneNumber(strPeerUri);
						if (e164 == null) {
							Log.e(TAG, "getValid PhoneNumber return null");
							return -6;
						}
						strPeerUri = sipStack.dnsENUM("E2U+SIP", e164, mConfigurationService.getString(NgnConfigurationEntry.GENERAL_ENUM_DOMAIN, "e164.org"));
						if (strPeerUri == null) {
							Log.e(TAG, "dnsENUM return null");
							return -7;
						}
					}
					
					NgnAVSession avSession = NgnAVSession.createOutgoingSession(mSipService.getSipStack(), NgnMediaType.AudioVideo);
					avSession.setRemotePartyUri(strPeerUri);
					// Needs m_RegParam, which register sets before any registration can succeed.
					String strLocalUri = NgnUriUtils.makeValidSipUri(m_RegParam.number);
					if(null == strLocalUri){
						Log.e(TAG, "video make local sipurl failed");
						return -4;
					}
					avSession.setFromUri(strLocalUri);
					if(avSession.makeCall(strPeerUri)) {
						// incRef keeps the session for the caller; hangUp calls decRef to balance
						// it.
						avSession.incRef();
						sessionID = avSession.getId();
					}else{
						Log.e(TAG, "makeCall return false, failed");
						sessionID =-1;
					}
					
					// putCalObj rejects negative ids, so a failed call with id -1 leaves no map
					// entry but still arms the timer below and returns -1.
					CallObjParam callObjParam = new CallObjParam(this,strPeerUri, true);
					putCalObj(sessionID, callObjParam);
					Log.i(TAG, "callout video,sid:"+sessionID);
					adjustVolume(this.m_context);
					break;
				}
				case 2:
				{
					// The audio path builds sip:callee@<stored P-CSCF host> itself, so the callee
					// is addressed on the registration server.
					String strPeerUri = NgnUriUtils.makeValidSipUri(String.format("sip:%s@%s", calleeNumber,
							mConfigurationService.getString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, "")));
					if(null == strPeerUri){
						Log.e(TAG, "makeValid SipUri return null");
						return -4;
					}
					
					NgnAVSession avSession = NgnAVSession.createOutgoingSession(mSipService.getSipStack(), NgnMediaType.Audio);
					String strLocalUri = NgnUriUtils.makeValidSipUri(m_RegParam.number);
					if(null == strLocalUri){
						Log.e(TAG, "audio make local sipurl failed");
						return -4;
					}
					avSession.setFromUri(strLocalUri);
					if(avSession.makeCall(strPeerUri)) {
						avSession.incRef();
						sessionID = avSession.getId();
					}else{
						Log.e(TAG, "makeCall return false, failed");
						sessionID =-1;
					}
					
					// Unlike the video branch, the audio entry stores the raw callee number rather
					// than the URI.
					CallObjParam callObjParam = new CallObjParam(this,calleeNumber, true);
					putCalObj(sessionID, callObjParam);
					Log.i(TAG, "callout audio,sid:"+sessionID);
					adjustVolume(this.m_context);
					break;
				}
				default:			
					Log.i(TAG, "unknown this call type:"+cType);
					return sessionID;
			}
			
		} 

		// Replaces any previous callout record; cleCOutTomCheck cancels the old timer and task
		// first.
		mCallOut = new cCalloutIntervalParm(this, sessionID);
		cleCOutTomCheck();
		mTmCallout = new Timer();
		mTskCallout = new TimerTask() {
			@Override
			public void run() {
				long now=System.currentTimeMillis();
				 // Runs once after 5 s. It re-registers when the record still exists, meaning
				 // hangUp has not cleared it for this call, and more than 5000 ms have passed
				 // since the record was made.
				 if(null !=mCallOut && now - mCallOut.startTime > callOutNoRespTime * 1000){
					 reRegister();
				 }
				
			}
		};
		mTmCallout.schedule(mTskCallout, callOutNoRespTime * 1000);
		
		return sessionID;
    }

    public boolean isSpeakerPhoneOn(long sessionID){
    	boolean bRet = false;
		// Non-positive and unknown ids both give false.
		if(sessionID <= 0 ){
			Log.i(TAG, "get speak state, input sid err:"+sessionID);
			return bRet;
		}
		
		NgnAVSession avSession = NgnAVSession.getSession(sessionID);
		if(null != avSession){
			bRet = avSession.isSpeakerOn();
			Log.i(TAG, "speaker state:"+bRet+",sid,"+sessionID);
		}else{
			Log.i(TAG, "cannont found sid,"+sessionID);
		}
		
    	return bRet;
    }
    
    public void stopRingTone(){
    	mEngine.getSoundService().stopRingTone();
    }
    
    public void stopRingBackTone(){
    	mEngine.getSoundService().stopRingBackTone();
    }
    
    public void startRingTone(){
    	mEngine.getSoundService().startRingTone();
    }
    
    public void startRingBackTone(){
    	mEngine.getSoundService().startRingBackTone();
    }
    
    /**
     * Returns 1 on success, -1 for a non-positive id and -2 for an unknown session.
     */
    public int setSpeakerphoneOn(long sessionID,boolean bOn){
    	int nRet = 1;
		if (sessionID <= 0) {
			Log.i(TAG, "set speaker,sid err:"+sessionID);
			nRet = -1;
		} else {
			NgnAVSession avSession = NgnAVSession.getSession(sessionID);
			if(null != avSession){
				avSession.setSpeakerphoneOn(bOn);
			}else{
				Log.i(TAG, "set speaker, cannot found session,sid err:"+sessionID);
				nRet = -2;
			}
		}
    	return nRet;
    }
    /**
     * Uses the same return codes as setSpeakerphoneOn; nRotation is passed to the session as
     * given.
     */
    public int setRotation(int nRotation,long sessionID) {
    	int nRet = 1;
		if (sessionID <= 0) {
			Log.e(TAG, "set rotation err, sid:"+sessionID);
			nRet = -1;
		} else {
			NgnAVSession rotationSess = NgnAVSession.getSession(sessionID);
			if(null == rotationSess){
				Log.e(TAG, "set rotation err,cannot find avsession sid:"+sessionID);
				nRet = -2;
			}else{
				rotationSess.setRotation(nRotation);
			}
		}
    	
    	return nRet;
    }
    
    /**
     * Returns the session's own result when the session is found, otherwise -1 or -2 as in
     * setRotation.
     */
    public int compensCamRotation(boolean bCompens,long sessionID){
    	int nRet = 1;
		if (sessionID <= 0) {
			Log.e(TAG, "compens CamRotation err, sid<=0 sid:"+sessionID);
			nRet = -1;
		} else {
			NgnAVSession rotationSess = NgnAVSession.getSession(sessionID);
			if(null != rotationSess){
				nRet = rotationSess.compensCamRotation(bCompens);
			}else{
				Log.e(TAG, "compens CamRotation err,cannot find avsession sid:"+sessionID);
				nRet = -2;
			}
		}
    	return nRet;
    }
    
    /**
     * answer the call
     * @param nSessionID
     */
    public int acceptCall(long nSessionID){
    	// Returns 1 and takes a reference with incRef on success, which hangUp's decRef balances;
    	// returns -2 for an unknown session or a failed accept.
    	int nRet = 1;
		NgnAVSession avSession = NgnAVSession.getSession(nSessionID);
		if (avSession == null) {
			avSession=null;
			Log.e(TAG,"accept faild, sid:"+nSessionID);
			nRet = -2;
		} else {
			if(!avSession.acceptCall()){
				avSession=null;
				nRet = -2;
				Log.e(TAG,"accept faild, sid:"+nSessionID);
			}else{
				avSession.incRef();
			}
		}
    	return nRet;
    }
    
    /**
     * set AVSession context
     * @param sessionID the session ID
     * @param context  next show activity context
     */
    public int setAVSessionContext(long sessionID,Context context){
    	// Returns -1 for a non-positive id, -2 for a null context, -3 for an unknown session, else
    	// 1.
    	int nRet = 1;
    	
    	if(sessionID <= 0){
    		nRet = -1;
    	}else if(null == context){
    		nRet = -2;
    	}else{
    		NgnAVSession avSession = NgnAVSession.getSession(sessionID);
    		
    		if(null == avSession ){
    			nRet = -3;
    		}else{
    			avSession.setContext(context);
    		}
    	}
    	
    	
    	return nRet;
    }
    
    public int getSessionSize(){
    	// Returns 1 when any AV session exists and -1 otherwise, not the count.
    	int nRet = -1 ;
    	if(NgnAVSession.getSize()>0){
    		nRet = 1;
    	}
    	return nRet;
    }
    
    protected int putCalObj(long sid,CallObjParam callObj){
    	int nRet = 0;
    	
    	if(sid < 0 || null == callObj){
    		nRet = -1;
    		Log.e(TAG, "putobj input err");
			return nRet;
    	}
    	
    	// Keys are the decimal id, so sid 42 becomes "42"; id 0 is accepted, while negative ids
    	// were rejected above with -1.
    	String strKey = ""+sid;
    	
    	synchronized (this) {
    		mHashMap.put(strKey, callObj);
		}
    	
    	return nRet;
    }
    
    protected int delCalObj(long sid){
    	int nRet = 0;
    	
    	if(sid < 0){
    		nRet = -1;
    		Log.e(TAG, "delobj input err");
			return nRet;
    	}
    	
    	String strKey = ""+sid;
    	
    	synchronized (this) {
    		// Maps the key to null, so getCalObj then returns null, the same as for an id that was
    		// never stored.
    		mHashMap.put(strKey, null);
		}
    	
    	return nRet;
    }
    
    protected CallObjParam getCalObj(long sid){
    	CallObjParam callObjParam = null;
    	
    	// Returns null for negative ids, unknown ids and ids cleared by delCalObj.
    	if(sid < 0){
    		Log.e(TAG, "getobj input err");
			return callObjParam;
    	}
    	String strKey = ""+sid;
    	callObjParam = mHashMap.get(strKey);
    	return callObjParam;
    }

    /**
     * if talking audio or video
     * @param eType media type
     */
    public int is_video_audio_type(TelephoneMediaType eType){
    	int nReuslt = -1;
    	// Returns 1 when NgnMediaType.isAudioVideoType accepts the wrapped type, else -1; eType
    	// must not be null.
    	if (NgnMediaType.isAudioVideoType(eType.getMeidaType())){
    		nReuslt = 1;
    	}else{
    		nReuslt = -1;
    	}
    	return nReuslt;
    }
    
    /**
     * switch the camera 
     * @param sessionID  the avSession ID
     */
    public int switchCamera(long sessionID){
    	// Returns 1 after toggling and -1 for an unknown session; the id is not range-checked
    	// here.
    	int nRet = 1;
    	NgnAVSession avSession =NgnAVSession.getSession(sessionID);
    	if (avSession != null) {
			avSession.toggleCamera();
		} else {
			nRet = -1;
		}
    	
    	return nRet;
    }
    
    /**
    * stop call
    * @param sessionID
    */
   public int hangUp(long sessionID){
    	// Returns 1 on success, -1 when hangUpCall fails, -3 for an inactive session and -2 for an
    	// unknown one.
    	int nRet = 1;
	
		NgnAVSession avSession = NgnAVSession.getSession(sessionID);
		// The callout timer is cleared only when this session is the one it watches.
		if(mCallOut != null && mCallOut.sid == sessionID){
			cleCOutTomCheck();
		}
		Log.i(TAG, "hangup in, sid:"+sessionID);
		
		
		if(avSession != null){
			if (avSession.isActive()) {
				Log.i(TAG,"will call avSession.hangupcall");
				avSession.setSpeakerphoneOn(false);
				delCalObj(sessionID);
				short reason = 0;
				String phrase = "";
				ActionConfig actCfg = null;
				// Outgoing calls and calls already connected pass a null ActionConfig to
				// hangUpCall.
				if (!avSession.isConnected()&& !avSession.isOutgoing()) {
					// reject the unanswered incoming call as busy
					reason = 486;// 置状态码
					phrase = "busy";
					actCfg = new ActionConfig();
					actCfg.setResponseLine(reason, phrase);
				}
				
				if(avSession.hangUpCall(actCfg)){
					nRet = 1;
				} else {
					nRet = -1;
				}
					
				// decRef runs whether or not hangUpCall succeeded, releasing the reference taken
				// in MakeCall or acceptCall.
				avSession.decRef();
			} else {
				Log.i(TAG,"avSession not activite");
				nRet = -3;
			}
		}else{
			Log.i(TAG,"cannot find avsession");
			nRet = -2;
		}
		
		return nRet;
    }
    
    public int releaseSession(long sid){
    	int nRet = 1;
    	// Returns 1 even when the id is not found, which is only logged; returns -1 for a
    	// non-positive id.
    	if(sid > 0){
			NgnAVSession avSession = NgnAVSession.getSession(sid);
			if(null != avSession){
				NgnAVSession.releaseSession(avSession);
			}else{
				Log.e(TAG,"release session err, can not find session, sid:"+sid);
			}
		}else{
			Log.e(TAG,"releaseSession, sid<=0 sid:"+sid);
			nRet = -1;
		}
    	
    	return nRet;
    }
    
    public void releaseCamera(){
    	NgnCameraProducer.releaseCamera();
    }
    
    public int setVideoFps(int nFps){
    	int nRet = 0;
    	
    	int nRetCode = 0;
    	boolean bRetCode = false;
    	bRetCode = MediaSessionMgr.defaultsSetVideoFps(nFps);
		// The result is 0 only when the library accepts the value and nFps is not negative;
		// otherwise it is -1.
		if (bRetCode && nFps >= 0) {
			nRetCode = 0;
			Log.e(TAG,"set vidoe fps OK:"+nFps);
		} else {
			nRetCode = -1;
			Log.e(TAG,"set vidoe fps failed:"+nFps);
		}
    	
		nRet = nRetCode;
		return nRet;
    }
    
    protected int getCurVolume(){
    	return m_currMusicVolum;
    }
    
    protected void setCurVolume(int nVolum){
    	m_currMusicVolum = nVolum;
    }
    
    public void setRegisterInterface(RegisterInterface registerInterface){
    	this.registerInterface = registerInterface;
    }
    
    public int getCodecs(){
    	// Returns the stored codec bit mask, the library default when none is stored, or -1 while
    	// there is no configuration service.
    	int nRet = -1;
    	if(null!=mConfigurationService){
	    	nRet = mConfigurationService.getInt(
							NgnConfigurationEntry.MEDIA_CODECS,
							NgnConfigurationEntry.DEFAULT_MEDIA_CODECS);
    	}
    	return nRet;
    }
    
    public int setCodecs(int nCodecs){
    	int nRet = 0;
    	// Zero and negative masks are rejected with -1. Otherwise the mask is saved and pushed to
    	// the SIP stack at once, returning 1, or -2 without a configuration service.
    	if(nCodecs <= 0){
    		nRet = -1;
    		return nRet;
    	}
    		
    	if(null!=mConfigurationService){
    		mConfigurationService.putInt(NgnConfigurationEntry.MEDIA_CODECS, nCodecs);
			mConfigurationService.commit();

			Log.i(TAG, "set sip codec:"+nCodecs);
			SipStack.setCodecs_2(nCodecs);
			nRet = 1;
	    }else{
	    	nRet = -2;
	    }
    	
    	return nRet;
    }
    
    protected void cleCOutTomCheck(){
    	// Drops the callout record and cancels both the timer and its task, so a pending
    	// no-response check does not run.
    	mCallOut=null;
    	if(null!=mTmCallout){
    		mTmCallout.cancel();
    		mTmCallout=null;
    	}
    	if(null!=mTskCallout){
    		mTskCallout.cancel();
    		mTskCallout=null;
    	}
    }
    
    public int SetVideoSize(int nWidthHight){
    	
    	// nWidthHight is converted with swigToEnum to a preferred video size value; returns 0 when
    	// the library accepts it, -1 otherwise.
    	return MediaSessionMgr.defaultsSetPrefVideoSize(tmedia_pref_video_size_t.swigToEnum(nWidthHight)) ? 0 : -1;
    }
    
    /**
     * Receives 1 or -1 from registration broadcasts and the negative codes of regErrProc, such as
     * -10 and -11 from the proxy lookup.
     */
    public interface RegisterInterface {
    	void getRegisterResult(int nResult);
    }
}
