package org.fenvavia.ngn.sip;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashMap;

import org.fenvavia.ngn.events.NgnInviteEventArgs;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.tinyWRAP.ActionConfig;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: an audio/video call session, kept
 * in a table by id (ids start at 1). No SIP traffic leaves the device: an outgoing call stays in
 * progress until it is hung up; state changes are broadcast as NgnInviteEventArgs.
 */
public class NgnAVSession {
	private static final HashMap<Long, NgnAVSession> sSessions = new HashMap<Long, NgnAVSession>();
	private static long sLastId = 0;

	private enum State {
		NONE, INPROGRESS, INCOMING, CONNECTED, TERMINATED
	}

	private final long mId;
	private final NgnMediaType mMediaType;
	private final boolean mOutgoing;
	private State mState = State.NONE;
	private String mRemotePartyUri;
	private Context mContext;
	private int mRefCount = 0;
	private boolean mSpeakerOn;

	private NgnAVSession(NgnMediaType mediaType, boolean outgoing) {
		synchronized (sSessions) {
			mId = ++sLastId;
			sSessions.put(mId, this);
		}
		mMediaType = mediaType;
		mOutgoing = outgoing;
	}

	public static NgnAVSession createOutgoingSession(NgnSipStack sipStack, NgnMediaType mediaType) {
		return new NgnAVSession(mediaType, true);
	}

	/**
	 * What the stack does when a peer's INVITE arrives: a new incoming session, broadcast as
	 * INCOMING.
	 */
	public static NgnAVSession takeIncomingSession(NgnSipStack sipStack, NgnMediaType mediaType, String remoteUri) {
		NgnAVSession session = new NgnAVSession(mediaType, false);
		session.mRemotePartyUri = remoteUri;
		session.setState(State.INCOMING, NgnInviteEventArgs.EventType.INCOMING, 0);
		return session;
	}

	public static NgnAVSession getSession(long id) {
		synchronized (sSessions) {
			return sSessions.get(id);
		}
	}

	public static int getSize() {
		synchronized (sSessions) {
			return sSessions.size();
		}
	}

	public static boolean hasActiveSession() {
		synchronized (sSessions) {
			for (NgnAVSession session : sSessions.values()) {
				if (session.isActive()) {
					return true;
				}
			}
			return false;
		}
	}

	public static void releaseSession(NgnAVSession session) {
		if (session != null) {
			synchronized (sSessions) {
				sSessions.remove(session.mId);
			}
		}
	}

	private void setState(State state, NgnInviteEventArgs.EventType event, int sipCode) {
		mState = state;
		new NgnInviteEventArgs(mId, event, mMediaType, mRemotePartyUri, sipCode)
				.post(NgnInviteEventArgs.ACTION_INVITE_EVENT);
	}

	public boolean makeCall(String remoteUri) {
		if (mState != State.NONE || remoteUri == null) {
			return false;
		}
		mRemotePartyUri = remoteUri;
		setState(State.INPROGRESS, NgnInviteEventArgs.EventType.INPROGRESS, 0);
		return true;
	}

	public boolean acceptCall() {
		if (mState != State.INCOMING) {
			return false;
		}
		setState(State.CONNECTED, NgnInviteEventArgs.EventType.CONNECTED, 200);
		return true;
	}

	public boolean hangUpCall(ActionConfig config) {
		if (!isActive()) {
			return false;
		}
		// A hangup from this side ends the call without a peer's SIP code.
		setState(State.TERMINATED, NgnInviteEventArgs.EventType.TERMINATED, 0);
		return true;
	}

	public boolean isActive() {
		return mState != State.NONE && mState != State.TERMINATED;
	}

	public boolean isConnected() {
		return mState == State.CONNECTED;
	}

	public boolean isOutgoing() {
		return mOutgoing;
	}

	public void incRef() {
		mRefCount++;
	}

	/** The last reference gone releases the session. */
	public void decRef() {
		if (--mRefCount <= 0) {
			releaseSession(this);
		}
	}

	public long getId() {
		return mId;
	}

	public NgnMediaType getMediaType() {
		return mMediaType;
	}

	public String getRemotePartyUri() {
		return mRemotePartyUri;
	}

	public void setRemotePartyUri(String uri) {
		mRemotePartyUri = uri;
	}

	/** The stand-in sends no SIP headers, so the From URI is not kept. */
	public void setFromUri(String uri) {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	// The stand-in has no media engine or camera: the media switches below change nothing.
	public void pauseAudioProduce(boolean pause) {
	}

	public void pauseVideoProduce(boolean pause) {
	}

	public void setSendingVideo(boolean sending) {
	}

	public void setRotation(int rotation) {
	}

	public int compensCamRotation(boolean compens) {
		return 0;
	}

	public void toggleCamera() {
	}

	/** A surface for the local camera preview; null without a context. */
	public View startVideoProducerPreview() {
		return mContext == null ? null : new SurfaceView(mContext);
	}

	/** A surface for the peer's video; null without a context. */
	public View startVideoConsumerPreview() {
		return mContext == null ? null : new SurfaceView(mContext);
	}

	public boolean isSpeakerOn() {
		return mSpeakerOn;
	}

	public void setSpeakerphoneOn(boolean on) {
		mSpeakerOn = on;
	}
}
