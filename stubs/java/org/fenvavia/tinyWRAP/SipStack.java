package org.fenvavia.tinyWRAP;

/**
 * Stand-in for the fenvavia tinyWRAP SDK, which is not served: the running stack's codec mask.
 * The stand-in has no codecs to switch; the mask stays in the configuration service.
 */
public class SipStack {

	public static boolean setCodecs_2(long codecs) {
		return true;
	}
}
