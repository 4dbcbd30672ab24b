package org.fenvavia.ngn.services;

import java.util.HashMap;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the configuration entries, kept in
 * memory.
 */
public class INgnConfigurationService {
	private final HashMap<String, String> mEntries = new HashMap<String, String>();

	public synchronized boolean putString(String entry, String value) {
		mEntries.put(entry, value);
		return true;
	}

	public boolean putInt(String entry, int value) {
		return putString(entry, Integer.toString(value));
	}

	public synchronized String getString(String entry, String defaultValue) {
		String value = mEntries.get(entry);
		return value == null ? defaultValue : value;
	}

	public int getInt(String entry, int defaultValue) {
		String value = getString(entry, null);
		try {
			return value == null ? defaultValue : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean commit() {
		return true;
	}
}
