package org.fenvavia.ngn.services;

import android.content.Context;

import org.fenvavia.ngn.NgnEngine;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import org.fenvavia.ngn.events.NgnStackEventArgs;
import org.fenvavia.ngn.sip.NgnSipStack;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the SIP service. No SIP traffic
 * leaves the device; a registration is accepted locally once identity and proxy host are
 * configured, and its outcome arrives later as a registration broadcast, as from a server.
 */
public class INgnSipService {
	private NgnSipStack mSipStack;
	private boolean mRegistered;

	public synchronized boolean start() {
		if (mSipStack == null) {
			mSipStack = new NgnSipStack();
			new NgnStackEventArgs(NgnStackEventArgs.EventType.START_OK, "stack started")
					.post(NgnStackEventArgs.ACTION_STACK_EVENT);
		}
		return true;
	}

	public synchronized boolean stopStack() {
		if (mSipStack == null) {
			return false;
		}
		mSipStack = null;
		mRegistered = false;
		new NgnStackEventArgs(NgnStackEventArgs.EventType.STOP_OK, "stack stopped")
				.post(NgnStackEventArgs.ACTION_STACK_EVENT);
		return true;
	}

	public synchronized boolean register(Context context) {
		if (mSipStack == null) {
			start();
		}
		INgnConfigurationService config = NgnEngine.getInstance().getConfigurationService();
		String impi = config.getString(NgnConfigurationEntry.IDENTITY_IMPI, "");
		String host = config.getString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, "");
		mRegistered = impi.length() > 0 && host.length() > 0;
		new NgnRegistrationEventArgs(mRegistered ? NgnRegistrationEventArgs.EventType.REGISTRATION_OK
				: NgnRegistrationEventArgs.EventType.REGISTRATION_NOK, impi)
				.post(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT);
		return true;
	}

	public synchronized boolean unRegister() {
		if (!mRegistered) {
			return false;
		}
		mRegistered = false;
		new NgnRegistrationEventArgs(NgnRegistrationEventArgs.EventType.UNREGISTRATION_OK, "")
				.post(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT);
		return true;
	}

	public boolean isRegistered() {
		return mRegistered;
	}

	public NgnSipStack getSipStack() {
		return mSipStack;
	}
}
