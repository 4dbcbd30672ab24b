package org.fenvavia.ngn.sip;

import android.util.Log;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: a SIP MESSAGE session. No SIP
 * traffic leaves the device, so nothing is sent.
 */
public class NgnMessagingSession {
	private final String mRemoteUri;

	private NgnMessagingSession(String remoteUri) {
		mRemoteUri = remoteUri;
	}

	public static NgnMessagingSession createOutgoingSession(NgnSipStack sipStack, String toUri) {
		return sipStack == null || toUri == null ? null : new NgnMessagingSession(toUri);
	}

	public boolean sendTextMessage(String text, String contentType) {
		Log.w("NgnMessagingSession", "no sip network, message to " + mRemoteUri + " not sent");
		return false;
	}

	public static void releaseSession(NgnMessagingSession session) {
	}
}
