package org.fenvavia.tinyWRAP;

/**
 * Stand-in for the fenvavia tinyWRAP SDK, which is not served: codec bits of the codec mask.
 */
public enum tdav_codec_id_t {
	tdav_codec_id_pcma(0x00000020),
	tdav_codec_id_pcmu(0x00000040),
	tdav_codec_id_g729ab(0x00004000);

	private final int swigValue;

	tdav_codec_id_t(int value) {
		swigValue = value;
	}

	public final int swigValue() {
		return swigValue;
	}
}
