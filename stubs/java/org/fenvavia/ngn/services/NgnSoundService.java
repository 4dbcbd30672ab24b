package org.fenvavia.ngn.services;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the ring and ringback tones. The
 * stand-in has no sound device, so nothing is played.
 */
public class NgnSoundService {

	public void startRingTone() {
	}

	public void stopRingTone() {
	}

	public void startRingBackTone() {
	}

	public void stopRingBackTone() {
	}
}
