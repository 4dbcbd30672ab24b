package org.fenvavia.ngn;

import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.services.INgnSipService;
import org.fenvavia.ngn.services.NgnSoundService;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the engine that holds the
 * configuration, SIP and sound services and whether they are started.
 */
public class NgnEngine {
	private static NgnEngine sInstance;
	private final INgnConfigurationService mConfigurationService = new INgnConfigurationService();
	private final INgnSipService mSipService = new INgnSipService();
	private final NgnSoundService mSoundService = new NgnSoundService();
	private boolean mStarted;

	public static synchronized NgnEngine getInstance() {
		if (sInstance == null) {
			sInstance = new NgnEngine();
		}
		return sInstance;
	}

	public synchronized boolean start() {
		if (!mStarted) {
			mStarted = mSipService.start();
		}
		return mStarted;
	}

	public synchronized boolean stop() {
		mSipService.stopStack();
		mSoundService.stopRingTone();
		mSoundService.stopRingBackTone();
		mStarted = false;
		return true;
	}

	public boolean isStarted() {
		return mStarted;
	}

	public INgnConfigurationService getConfigurationService() {
		return mConfigurationService;
	}

	public INgnSipService getSipService() {
		return mSipService;
	}

	public NgnSoundService getSoundService() {
		return mSoundService;
	}
}
