/*
 * Hosts a native file-transfer module inside an Android service and connects it to FtManager.
 * onCreate hands FtManager the application context and registers one receiver. onStart marks the
 * service running, starts the module on a background timer, and schedules FtManager's send-list
 * timeout check once a second. The receiver parses message packets from the native layer and
 * routes them by command type to FtManager, or re-broadcasts them as status intents. It also
 * passes transfer notifications to FtManager and restarts the module on request. onDestroy undoes
 * all of this; the running flag and the caller's number are static, so they can be used without an
 * instance.
 */
package com.lorbenix.ft;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lorbenix.jni.service.impl.JniBroadcastSender;
import com.lorbenix.jni.service.impl.JniFuncConst;
import com.lorbenix.jni.service.impl.JniFunction;
import com.lorbenix.jni.service.impl.JniParam;
import com.lorbenix.jni.service.impl.MyJniEventArgs;
import com.lorbenix.jni.service.impl.ftFunction;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

public class FtService extends Service {
	private static final String TAG = "FtService";
	/**
	 * Set true in onStart and false in onDestroy; FtServIsRuning reads it so code without an
	 * instance can check whether the service has been started.
	 */
	private static boolean m_bisStart = false;
	private BroadcastReceiver mBReceiver = null;
	/**
	 * Last value given to FtServSetMyNumb, kept statically so it can be set before or without a
	 * service instance.
	 */
	private static String m_myNum = "";

	/**
	 * Broadcast action that makes the receiver shut the native module down and run initFttransLib
	 * again.
	 */
	public static String FTLIB_RESTART = "ftLib_restart_cmd";

	public static boolean FtServIsRuning() {
		return m_bisStart;
	}

	/**
	 * No check is made on the number; whatever is passed, null included, is stored and forwarded
	 * to FtManager.setMyNumber.
	 */
	public static void FtServSetMyNumb(String myNum) {
		Log.i(TAG, "set my num:" + myNum);
		m_myNum = myNum;
		FtManager.setMyNumber(m_myNum);
		Log.i(TAG, "ftService onstart,set context, set my numb:"
				+ m_myNum);
	}

	/**
	 * Created in onStart for the once-a-second timeout check and cancelled in onDestroy.
	 */
	Timer tmFtCmdExchange = null;
	TimerTask taskFtCmdExchange = null;

	/**
	 * Created by initFttransLib and cancelled both on a restart broadcast and in onDestroy, so a
	 * restart never leaves an old init timer behind.
	 */
	TimerTask taskFtLibInit = null;
	Timer timerFtLibInit = null;

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order. It returns an
	 * empty string when there is no such address or when any exception is thrown while
	 * enumerating.
	 */
	public static String getPsdnIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Runs the module init on a new Timer thread with no delay and returns 0 at once. The real
	 * init result is only logged, so callers cannot see a failure.
	 */
	final int initFttransLib() {
		Log.i(TAG, "init ft translib");
		taskFtLibInit = new TimerTask() {
			@Override
			public void run() {
				try {
					// The one-second wait happens on the timer thread, so the caller, often the
					// main thread, is not blocked.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The broadcast sender gets the application context before the module is started.
				JniBroadcastSender
						.setContext(FtService.this.getApplicationContext());
				String logPath = "/mnt/sdcard/rzt/rzt_ft.log";

				// May be an empty string when no usable address is found; it is passed to
				// ftModuleInit unchanged.
				String psdnIP = getPsdnIp();
				int initRlt = ftFunction.ftModuleInit(1, new String(logPath),
						psdnIP, null, 21000);
				Log.i(TAG, "init filetrans ret:" + initRlt);
			}
		};
		timerFtLibInit = new Timer();
		timerFtLibInit.schedule(taskFtLibInit, 0);

		return 0;
	}

	/**
	 * The null check makes registration happen only once per service instance; later calls do
	 * nothing and, like the first, return 0.
	 */
	private int regBroadcast() {
		if (null == mBReceiver) {
			Log.i(TAG, "this register broadcast");
			mBReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent == null) {
						Log.e(TAG, "recv broad, but input intent is null");
						return;
					}
					String action = intent.getAction();
					if (action == null || action.length() < 1) {
						Log.w(TAG, "broadcast recv action is null or empty");
						return;
					}

					// Transfer notifications and the restart command are handled in this branch
					// and return. Only message packets go on to parsing below.
					if (false == TextUtils.equals(action,
							JniFuncConst.ImPkgType.PKG_TYPE_MESSAGE.str())) {
						// 非消息处理
						if (TextUtils.equals(action, "fileTransNtfUI")) {
							// 文件传输服务提示信息
							String transID = intent
									.getStringExtra("uuID");
							int iState = intent.getIntExtra(
									"iStaTE", -1);
							String inData = intent
									.getStringExtra("notifydaTA");
							// A notification with a missing or empty transfer ID is dropped; a
							// missing state arrives as -1 and is passed through.
							if (transID == null || transID.length() < 1) {
								Log.w(TAG, "recv fttrans callback, but transID null:"
												+ transID);
							} else {
								FtManager.getInstance().ftProcProcess(transID,
										iState, inData);
							}

						} else if (TextUtils.equals(action, FTLIB_RESTART)){
							// Order matters: the module is uninitialised first, then any pending
							// init task and its timer are cancelled, so the new initFttransLib
							// call leaves exactly one init timer.
							ftFunction.ftModuleUnInit();

							if (null != taskFtLibInit) {
								taskFtLibInit.cancel();
								taskFtLibInit = null;
							}

							if (null != timerFtLibInit) {
								timerFtLibInit.cancel();
								timerFtLibInit = null;
							}

							initFttransLib();
						}
						return;
					}

					// If the extra is missing, recvMsg stays empty and parsing decides; a null
					// parse result ends handling below.
					MyJniEventArgs data = intent
							.getParcelableExtra("MyJniEventArgs");
					String recvMsg = "";
					if (data != null)
						recvMsg = data.getmJniData();

					Log.i(TAG, "broadcast recv msg:" + recvMsg);

					// 解析消息
					JniParam inRcvMsg = JniParam
							.pauseJniData2Param(recvMsg);

					if (inRcvMsg == null) {
						Log.e(TAG, "parse immsg exchange data faled");
						return;
					}
					int iCmd = inRcvMsg.getCmdType();

					// Dispatch by the parsed command type; each branch ends handling.
					if (iCmd == JniFuncConst.ImCmdMessage.MSG_FILE_SEND_RESP
							.value()
							|| iCmd == JniFuncConst.ImCmdMessage.MSG_FILE_GET_RESP
									.value()) {
						// 音频发送处理
						FtManager.getInstance().ftProcExchangeResp(inRcvMsg);
					} else if (iCmd == JniFuncConst.ImCmdMessage.MSG_FILE_EVENT_REQ
							.value()) {
						// 新音频
						JniFunction.msgFileEventAnswer(inRcvMsg.getResult(),
								inRcvMsg.getBody());
						FtManager.getInstance().ftProcNewFileNtf(
								inRcvMsg);
					} else if (iCmd == JniFuncConst.ImCmdMessage.MSG_TEXT_SEND_RESP
							.value()) {
						// 文本结果回应
						FtManager.getInstance().ftTextProcResp(
								inRcvMsg);

					} else if (iCmd == JniFuncConst.ImCmdMessage.MSG_TEXT_SEND_REQ
							.value()) {
						// 新文本通知
						JniFunction.msgTextAnswer(inRcvMsg.getResult(),
								inRcvMsg.getBody());
						FtManager.getInstance().ftTextProcNew(inRcvMsg);

					} else if (iCmd == JniFuncConst.ImCmdMessage.MSG_TEXT_STATUS_RESP
							.value()) {
						// 文本信息发送状态
						Intent txtIntent = new Intent("message_status");
						txtIntent.setPackage(FtService.this.getPackageName());
						txtIntent
								.putExtra("result", inRcvMsg.getResult());
						txtIntent.putExtra("json",
								inRcvMsg.getBody());
						// Falls back to the application context if the receiver was given no
						// context.
						if (context != null)
							context.sendBroadcast(txtIntent);
						else
							FtService.this.getApplicationContext()
									.sendBroadcast(txtIntent);
					} else if (iCmd == JniFuncConst.ImCmdMessage.MSG_FILE_STATUS_RESP
							.value()) {
						// 发送音频信息发送状态
						Intent txtIntent = new Intent("audio_status");
						// Same re-broadcast as for text status, under the "audio_status" action.
						txtIntent.setPackage(FtService.this.getPackageName());
						txtIntent
								.putExtra("result", inRcvMsg.getResult());
						txtIntent.putExtra("json",
								inRcvMsg.getBody());
						if (context != null)
							context.sendBroadcast(txtIntent);
						else
							FtService.this.getApplicationContext()
									.sendBroadcast(txtIntent);
					} else {
						Log.w(TAG, "unknown this msg:" + recvMsg);
					}
				}
			};

			// The three actions match the branches in onReceive.
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction(JniFuncConst.ImPkgType.PKG_TYPE_MESSAGE.str());
			myIntentFilter.addAction("fileTransNtfUI");
			myIntentFilter.addAction(FTLIB_RESTART);
			// Only broadcasts from this app reach it: from Android 13 on the receiver is not
			// exported, before that senders need this app's signature permission.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.registerReceiver(mBReceiver, myIntentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.registerReceiver(mBReceiver, myIntentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		}
		return 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "ftService oncreate");
		FtManager.setContext(this.getApplicationContext());

		regBroadcast();
	}

	@Override
	public void onDestroy() {
		// The flag is cleared first, so FtServIsRuning reports false while teardown is still going
		// on.
		m_bisStart = false;
		Log.i(TAG, "ftService ondestory");
		if (null != mBReceiver) {
			// Nulling the field lets regBroadcast register again if this instance is reused.
			this.unregisterReceiver(mBReceiver);
			mBReceiver = null;
		}
		// The native module is shut down before the timers are cancelled.
		ftFunction.ftModuleUnInit();

		if (null != taskFtLibInit) {
			taskFtLibInit.cancel();
			taskFtLibInit = null;
		}

		if (null != timerFtLibInit) {
			timerFtLibInit.cancel();
			timerFtLibInit = null;
		}

		if (null != taskFtCmdExchange) {
			taskFtCmdExchange.cancel();
			taskFtCmdExchange = null;
		}

		if (null != tmFtCmdExchange) {
			tmFtCmdExchange.cancel();
			tmFtCmdExchange = null;
		}

		try {
			// Blocks the calling thread for 100 ms at the end of teardown.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		m_bisStart = true;
		// Replaces the application context set in onCreate with the service itself.
		FtManager.setContext(FtService.this);
		Log.i(TAG,
				"ftService onstart,set context");

		initFttransLib();

		tmFtCmdExchange = new Timer();
		taskFtCmdExchange = new TimerTask() {
			@Override
			public void run() {
				FtManager inst = FtManager.getInstance();
				// Skips the tick when FtManager has no instance yet.
				if (null == inst) {
					Log.w(TAG, "ftServer time get instance is null");
					return;
				}
				inst.ftSendListTimeoutCheck();
			}
		};
		// First check after one second, then every second until onDestroy cancels the timer.
		tmFtCmdExchange.schedule(taskFtCmdExchange, 1000, 1000);

	}
}
