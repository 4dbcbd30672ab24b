package org.fenvavia.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnInviteEventArgs;

/**
 * Single receiver of the stack's call events; it passes each one to the app's Sipinterface with the
 * peer's number, the session id and the media type.
 */
public class SipBroadCastReceiver extends BroadcastReceiver {
	private static final String TAG = "SipBroadCastReceiver";
	private static SipBroadCastReceiver mInstance = null;
	private Sipinterface mSipInterface = null;
	private Context mContext = null;

	public interface Sipinterface {
		void onIncoming(String number, long sessionId, TelephoneMediaType type);

		void onConnected(String number, long sessionId, TelephoneMediaType type);

		void onTermWait(String number, long sessionId, TelephoneMediaType type);

		/** sipCode is the SIP code the call ended with, such as 480 or 486. */
		void onTerminated(String number, long sessionId, TelephoneMediaType type, int sipCode);
	}

	public static synchronized SipBroadCastReceiver getInstance() {
		if (mInstance == null) {
			mInstance = new SipBroadCastReceiver();
		}
		return mInstance;
	}

	public void setsSipInterFace(Sipinterface sipInterface) {
		mSipInterface = sipInterface;
	}

	/**
	 * Registers on the application context once; later calls do nothing.
	 */
	public void registerBroadCastReceiver() {
		if (mContext != null) {
			return;
		}
		mContext = NgnApplication.getContext();
		if (mContext == null) {
			Log.e(TAG, "no application context");
			return;
		}
		mContext.registerReceiver(this, new IntentFilter(NgnInviteEventArgs.ACTION_INVITE_EVENT));
	}

	public void unRegister() {
		if (mContext != null) {
			mContext.unregisterReceiver(this);
			mContext = null;
		}
	}

	/**
	 * "sip:123@host" gives "123".
	 */
	private static String getNumber(String uri) {
		if (uri == null) {
			return "";
		}
		int start = uri.indexOf(':') + 1;
		int end = uri.indexOf('@');
		return end > start ? uri.substring(start, end) : uri.substring(start);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NgnInviteEventArgs args = intent.getParcelableExtra(NgnEventArgs.EXTRA_EMBEDDED);
		if (args == null || mSipInterface == null) {
			Log.w(TAG, "invite event without args or listener");
			return;
		}
		String number = getNumber(args.getRemoteParty());
		long sid = args.getSessionId();
		TelephoneMediaType type = TelephoneMediaType.valueOf(args.getMediaType());
		switch (args.getEventType()) {
		case INCOMING:
			mSipInterface.onIncoming(number, sid, type);
			break;
		case CONNECTED:
			mSipInterface.onConnected(number, sid, type);
			break;
		case TERMWAIT:
			mSipInterface.onTermWait(number, sid, type);
			break;
		case TERMINATED:
			mSipInterface.onTerminated(number, sid, type, args.getSipCode());
			break;
		default:
			break;
		}
	}
}
