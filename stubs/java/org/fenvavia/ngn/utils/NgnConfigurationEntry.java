package org.fenvavia.ngn.utils;

import org.fenvavia.tinyWRAP.tdav_codec_id_t;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: configuration entry names.
 */
public class NgnConfigurationEntry {
	public static final String IDENTITY_IMPI = "IDENTITY_IMPI";
	public static final String IDENTITY_IMPU = "IDENTITY_IMPU";
	public static final String IDENTITY_PASSWORD = "IDENTITY_PASSWORD";
	public static final String NETWORK_REALM = "NETWORK_REALM";
	public static final String NETWORK_PCSCF_HOST = "NETWORK_PCSCF_HOST";
	public static final String NETWORK_PCSCF_PORT = "NETWORK_PCSCF_PORT";
	public static final String MEDIA_CODECS = "MEDIA_CODECS";
	public static final String GENERAL_ENUM_DOMAIN = "GENERAL_ENUM_DOMAIN";

	public static final int DEFAULT_MEDIA_CODECS = tdav_codec_id_t.tdav_codec_id_pcma.swigValue()
			| tdav_codec_id_t.tdav_codec_id_pcmu.swigValue();
}
