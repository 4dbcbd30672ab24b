/*
 * Asks a dispatch server over UDP for a service address and reports the answer to an Android
 * Handler. The constructor checks and stores the server, the number to send, the service type and
 * an attempt count. run(), meant for a worker thread, builds the request, sends it, waits for a
 * reply and parses it into a ServiceAddr. When a Handler was given, each run posts exactly one
 * Message with what MSG_WHAT_REDIST: the parsed address with result 0 on success, or an address
 * with empty ip and port carrying the last error code.
 */
package com.lorbenix.loginTool;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ServerRedirect implements Runnable{
	private static String TAG = "ServerRedirect";
	public static int ERR_OTHER_ERR = -1;
	public static int ERR_HOST_ERR = -2;
	public static int ERR_SOCK_ERR = -3;
	public static int ERR_TIMEOUT = -4;
	public static int ERR_VAL_EMPTY = -5;
	public static int REDIST_TYPE_VS = 1;
	public static int REDIST_TYPE_IM = 2;
	
	public static int MSG_WHAT_REDIST = 3001;
	
  	private DatagramSocket msock = null;
	private Handler mHandle = null;
	private String mBasicIP = ""; 	
	private int mPort = 30000;
	private String mNumb = "";
	/**
	 * Text of the most recent reply received in run().
	 */
	private String mRecved = "";
	private int mType = REDIST_TYPE_VS;
	/**
	 * Upper bound on send/receive attempts in run(). A timeout lowers it to 6 if it is higher.
	 */
	private int mErrTryTimes = 3;
	/**
	 * Error code of the latest failed attempt, posted once the attempts run out.
	 */
	private int mRlt = ERR_OTHER_ERR;
	/**
	 * Receive timeout per attempt, in seconds.
	 */
	private final int mSockInterval = 5;
	private String mCustom = "";

	/**
	 * Result object carried in the posted Message: a result code (0 or one of the ERR_ values), ip
	 * and port as text, the service type and the caller's custom string. A type other than the two
	 * REDIST_TYPE values falls back to REDIST_TYPE_VS.
	 */
	public class ServiceAddr{
		private int iRet = 0;
		private String mIP = "";
		private String mPort = "";
		private int iSerType = REDIST_TYPE_VS;
		private String mCstm = "";

		public ServiceAddr(int ret, String ip, String port, int type, String custom){
			iRet = ret;
			mIP = ip;
			mPort = port;
			if(type == REDIST_TYPE_VS || type == REDIST_TYPE_IM){
				iSerType = type;
			}
			mCstm = custom;
		}

		public String getCustom(){
			return mCstm;
		}
		public String getIP(){
			return mIP;
		}
		public String getPort(){
			return mPort;
		}
		public int getResult(){
			return iRet;
		}
		public int getType(){
			return this.iSerType;
		}
		
	}

	public ServerRedirect(Handler handle, String basic_ip, int port, String numb, int type, int times, String custom){
		if(handle == null){
			Log.e(TAG, "handle is null");
		}
		else{
			mHandle = handle;
		}
		// A null address or one shorter than seven characters is rejected, and mBasicIP stays
		// empty.
		if(basic_ip == null || basic_ip.length() < 7){
			Log.e(TAG, "server_ip err:" + basic_ip);
		}
		else{
			mBasicIP = basic_ip;
		}
		// A port below 1 keeps the default of 30000.
		if(port < 1){
			Log.w(TAG, "server_port err, use default:" + mPort);
		}
		else{
			mPort = port;
		}
		if(numb != null){
			mNumb = numb;
		}
		if(type >= REDIST_TYPE_VS && type <= REDIST_TYPE_IM){
			mType = type;
		}
		// Values outside 0..100 keep the default of 3; 0 means no request is sent and a failure
		// message with result ERR_OTHER_ERR is posted.
		if(times >= 0 && times <= 100){
			mErrTryTimes = times;
		}
		mCustom = custom;
		Log.i(TAG, "server_ip:" + basic_ip + ",port:" + port + ",mType:" + mType);
	}
	
	/**
	 * Writes src big-endian into two bytes at offset. For 300 (0x012C) it stores 0x01 and then
	 * 0x2C, so buff needs room up to offset + 1.
	 */
	public static void converShort(byte[] buff, short src, int offset){
		buff[0 + offset] = (byte)(src >> 8);
		buff[1 + offset] = (byte)(src >> 0);
	}
	
	/**
	 * Maps an ERR_ code to display text. Any code not listed, including ERR_OTHER_ERR and 0, gets
	 * the last fallback text.
	 */
	static public String getErrInfo(int errCode){
		if(errCode == ERR_HOST_ERR)
			return "\u627e\u4e0d\u5230\u8c03\u5ea6\u670d\u52a1\u5668";
		else if(errCode == ERR_SOCK_ERR)
			return "socket\u9519\u8bef";
		else if(errCode == ERR_TIMEOUT)
			return "\u8bf7\u6c42\u8d85\u65f6";
		else if(errCode == ERR_VAL_EMPTY)
			return "\u670d\u52a1\u5668\u8fd4\u56de\u7a7a\u503c";	
		else
			return "\u5176\u4ed6\u9519\u8bef";		
	}

	// Reply layout: 3-byte header followed by "ip:port".
	private ServiceAddr parseRecvData(int rlt_, String body, int type){
		int rlt = rlt_;
		String ip = "";
		String port = "";

		// Three characters or fewer means nothing follows the header, so the reply counts as
		// empty.
		if(body.length() > 3){
			String reply_msg = body.substring(3, body.length());
			int split_addr_pos = reply_msg.indexOf(':');
			// No colon, or a colon at position 0 (which gives an empty ip), counts as a parse
			// failure.
			if(split_addr_pos > 0){
				ip = reply_msg.substring(0, split_addr_pos);
				port = reply_msg.substring(split_addr_pos + 1, reply_msg.length());
				Log.e(TAG, "parse msg OK, ip:" + ip + ",port:" + port);
			}
			else{
				Log.e(TAG, "parse msg failed:" + reply_msg);
				rlt = ERR_OTHER_ERR;
			}
		}
		else{
			Log.e(TAG, "resp_msg is null:" + body);
			rlt = ERR_VAL_EMPTY;
		}
		return new ServiceAddr(rlt, ip, port, type, mCustom);
	}
	
	static public class Dgram{
	    public static DatagramPacket toDatagram(String text, InetAddress dest, int port) {
	        // The array is one byte longer than the text, so the packet ends with a zero byte. The
	        // deprecated String.getBytes(int, int, byte[], int) keeps only the low eight bits of
	        // each char.
	        byte[] bytes = new byte[text.length() + 1];
	        text.getBytes(0, text.length(), bytes, 0);
	        return new DatagramPacket(bytes, bytes.length, dest, port);
	    }
	    
	    public static String toString(DatagramPacket packet) {
	        // Decodes only the received length, not the whole buffer, using the platform default
	        // charset.
	        return new String(packet.getData(), 0, packet.getLength());
	    }
	}
	
	@Override
	public void run() {
		Log.i(TAG, "Server redirect thread run in");
		
		int re_try_times = 0;
		// Each pass opens a fresh socket, which finally closes. An unknown host or other I/O error
		// ends the loop at once. Socket errors, timeouts and unparsable replies go on to the next
		// attempt.
		while(re_try_times < mErrTryTimes){
			try{
				byte[] inBuf = new byte[1024] ;
				DatagramPacket dp = new DatagramPacket(inBuf,inBuf.length) ; 
				
				msock = new DatagramSocket();
				msock.setSoTimeout(mSockInterval * 1000);

				InetAddress ServerAddress = InetAddress.getByName(mBasicIP);
				
				// Request layout: 1-byte type, 2-byte big-endian length, then the number bytes.
				short num_len = (short) mNumb.length();
				byte[] req_buff = new byte[3 + num_len];
				byte[] num_bytes = mNumb.getBytes();
				if(mType == REDIST_TYPE_VS){
					req_buff[0] = 0x01;
					Log.i(TAG, "this is get vs addr");
				}
				else if(mType == REDIST_TYPE_IM){
					req_buff[0] = 0x06;
					Log.i(TAG, "this is get im addr");
				}
				// Bytes 1 and 2 hold the number's length. For a 5-character number they are 0x00
				// and 0x05.
				converShort(req_buff, num_len, 1);
				// Copies num_len bytes, assuming getBytes returned at least that many.
				for(int i = 0; i < num_len; i++){
					req_buff[3 + i] = num_bytes[i];
				}
				
				// The request bytes become a String here and bytes again in toDatagram. For ASCII
				// content the packet is 3 + num_len + 1 bytes long.
				String ServerRequest = new String(req_buff);
				DatagramPacket packet = Dgram.toDatagram(ServerRequest, ServerAddress, mPort);
				msock.send(packet);
				Log.i(TAG, "send req to server end, body is:" + ServerRequest);

				msock.receive(dp);
				mRecved = Dgram.toString(dp);
				// 0 is passed as the starting result, so a reply that parses reports success.
				ServiceAddr addr = parseRecvData(0, mRecved, mType);

				if(addr.getResult() == 0){
					if(mHandle != null){
						Message msg = new Message();
						msg.what = MSG_WHAT_REDIST;
						msg.obj = addr;
						mHandle.sendMessage(msg);
					}
					else{
						Log.e(TAG, "handle is null");						
					}					
					// Returning here skips the failure message after the loop, so success and
					// failure are never both posted.
					return;
				}
				else{
					Log.w(TAG, "parse msg failed:" + mRecved + ",reTry");
					mRlt = addr.getResult();
				}
			}
			catch(UnknownHostException e){
				Log.e(TAG,"Cannot find host");
				e.printStackTrace();
				mRlt = ERR_HOST_ERR;
				break;
			}
			catch(SocketException e){
				Log.e(TAG,"Can't open socket");
				e.printStackTrace();
				mRlt = ERR_SOCK_ERR;
			}
			catch(SocketTimeoutException e){
				Log.e(TAG,"socket timeout");
				e.printStackTrace();
				mRlt = ERR_TIMEOUT;
				// With times set to 10 and a timeout on the first attempt, the limit drops to 6,
				// so at most 6 attempts are made in all.
				if(mErrTryTimes > 6){
					Log.e(TAG, "set retry times to 6");
					mErrTryTimes = 6;
				}
			}
			catch(IOException e){
				Log.e(TAG, "io error");
				e.printStackTrace();
				mRlt = ERR_OTHER_ERR;
				break;
			}
			finally{
				if(msock != null){
					msock.close();
				}
			}
			
			re_try_times ++;
		}
		
		if(mHandle != null){
			// Carries the last recorded error.
			ServiceAddr addr = new ServiceAddr(mRlt, "", "", mType, mCustom);
			Message msg = new Message();
			msg.what = MSG_WHAT_REDIST;
			msg.obj = addr;
			mHandle.sendMessage(msg);
		}
		else{
			Log.e(TAG, "handle is null");						
		}
	}
}
