package org.fenvavia.tinyWRAP;

/**
 * Stand-in for the fenvavia tinyWRAP SDK, which is not served: options of a SIP action, such as
 * the response line a hangup answers with. No SIP traffic leaves the stand-in, so the line is only
 * checked, not sent.
 */
public class ActionConfig {

	public boolean setResponseLine(short code, String phrase) {
		return code >= 100 && code < 700;
	}
}
