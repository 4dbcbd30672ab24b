/*
 * Holds the address and credentials for one login or account application. The proxy IP and port,
 * the number, the password and the DNS flag are fixed at construction. The IM IP and port are set
 * afterwards, either directly or once a redirect resolves them. Role and car number are always
 * empty, as no setter exists for them, and the voice fields start empty until their setters are
 * called.
 */
package com.lorbenix.loginTool;

public class ServerAddrMgr {
	private boolean mUseProxy = false;//是否使用代理
	private boolean mIsDns = false;//是否proxy参数为dns
	
	private String mProxyIp = "";//代理Ip
	private String mProxyPort = "";//代理端口
	
	private String mImIp = "";//im服务器ip
	private String mImPort = "";//im服务器端口
	private String mVsIp = "";//语音数据发送ip
	private String mVsPort = "";//语音数据发送端口
	private String mRol = "";
	private String mCarNum = "";
	private String mImNum = "";//用户号码
	private String mImPsw = "";//用户登录密码
	private String mVsNum = "";//语音用户号码
	
	
	/**
	 * The Boolean parameter is auto-unboxed into mUseProxy, so passing null throws
	 * NullPointerException.
	 */
	public ServerAddrMgr(Boolean bUseProxy, String strProxyIp, String strProxyPort, String strNum, String strPsw, boolean bIsDns){
		mUseProxy = bUseProxy;
		mProxyIp = strProxyIp;
		mProxyPort = strProxyPort;
		mRol = "";
		mCarNum = "";
		mImNum = strNum;
		mImPsw = strPsw;
		mIsDns = bIsDns;
	}
	
	public void setProxyFlag(boolean bUseProxy){
		mUseProxy = bUseProxy;
	}
	
	public boolean isProxyDns(){
		return mIsDns;
	}
	
	public boolean isUseProxy(){
		return mUseProxy;
	}
	
	public String getProxyIp(){
		return mProxyIp;
	}
	
	public String getProxyPort(){
		return mProxyPort;
	}
	
	public String getImIp(){
		return mImIp;
	}
	
	public void setImIp(String strIp){
		mImIp = strIp;
	}
	
	public String getImPort(){
		return mImPort;
	}
	
	public void setImPort(String strPort){
		mImPort = strPort;
	}
	
	public String getVsIp(){
		return mVsIp;
	}
	
	public void setVsIp(String strIp){
		mVsIp = strIp;
	}
	
	public String getVsPort(){
		return mVsPort;
	}
	
	public void setVsPort(String strPort){
		mVsPort = strPort;
	}
	
	public String getRol(){
		return mRol;
	}
	
	public String getCarNum(){
		return mCarNum;
	}
	
	public String getImNum(){
		return mImNum;
	}
	
	public String getImPsw(){
		return mImPsw;
	}
	
	public String getVsNum(){
		return mVsNum;
	}
	
	public void setVsNum(String strNum){
		mVsNum = strNum;
	}
}
