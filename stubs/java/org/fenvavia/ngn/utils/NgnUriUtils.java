package org.fenvavia.ngn.utils;

import org.fenvavia.ngn.NgnEngine;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: SIP/tel URI helpers.
 */
public class NgnUriUtils {

	/**
	 * Keeps sip:, sips: and tel: URIs; "user@host" gets "sip:"; a bare user gets the host of the
	 * configured realm. Returns null for an empty input.
	 */
	public static String makeValidSipUri(String uri) {
		if (uri == null || uri.trim().length() == 0) {
			return null;
		}
		uri = uri.trim();
		if (uri.startsWith("sip:") || uri.startsWith("sips:") || uri.startsWith("tel:")) {
			return uri;
		}
		if (uri.contains("@")) {
			return "sip:" + uri;
		}
		String realm = NgnEngine.getInstance().getConfigurationService()
				.getString(NgnConfigurationEntry.NETWORK_REALM, "");
		if (realm.startsWith("sip:")) {
			realm = realm.substring(4);
		}
		return realm.length() == 0 ? null : "sip:" + uri + "@" + realm;
	}

	/**
	 * The number of a tel: URI (or of a plain number), or null when it is not a phone number.
	 */
	public static String getValidPhoneNumber(String uri) {
		if (uri == null) {
			return null;
		}
		String number = uri.startsWith("tel:") ? uri.substring(4) : uri;
		return number.matches("\\+?[0-9*#]+") ? number : null;
	}
}
