package org.fenvavia.tinyWRAP;

/**
 * Stand-in for the fenvavia tinyWRAP SDK, which is not served: preferred video sizes, numbered
 * from 0 in this order.
 */
public enum tmedia_pref_video_size_t {
	tmedia_pref_video_size_sqcif, tmedia_pref_video_size_qcif, tmedia_pref_video_size_qvga,
	tmedia_pref_video_size_cif, tmedia_pref_video_size_hvga, tmedia_pref_video_size_vga,
	tmedia_pref_video_size_4cif, tmedia_pref_video_size_svga, tmedia_pref_video_size_480p,
	tmedia_pref_video_size_720p, tmedia_pref_video_size_16cif, tmedia_pref_video_size_1080p;

	public static tmedia_pref_video_size_t swigToEnum(int swigValue) {
		if (swigValue < 0 || swigValue >= values().length) {
			throw new IllegalArgumentException("No enum " + tmedia_pref_video_size_t.class + " with value " + swigValue);
		}
		return values()[swigValue];
	}
}
