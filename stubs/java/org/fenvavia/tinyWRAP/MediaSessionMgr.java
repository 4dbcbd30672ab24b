package org.fenvavia.tinyWRAP;

/**
 * Stand-in for the fenvavia tinyWRAP SDK, which is not served: media defaults. The stand-in has
 * no media engine, so each default is accepted as given.
 */
public class MediaSessionMgr {

	public static boolean defaultsSetVideoFps(int fps) {
		return true;
	}

	public static boolean defaultsSetPrefVideoSize(tmedia_pref_video_size_t size) {
		return size != null;
	}
}
