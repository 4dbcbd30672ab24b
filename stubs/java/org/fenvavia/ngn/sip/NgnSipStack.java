package org.fenvavia.ngn.sip;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: a started SIP stack. It makes no
 * DNS ENUM queries, so dnsENUM finds no URI.
 */
public class NgnSipStack {

	public String dnsENUM(String service, String e164num, String domain) {
		return null;
	}
}
