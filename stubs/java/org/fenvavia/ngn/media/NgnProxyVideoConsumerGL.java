package org.fenvavia.ngn.media;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the remote video renderer. The
 * stand-in receives no video frames, so a capture always fails with -1.
 */
public class NgnProxyVideoConsumerGL {

	public static int capVideoPic(String strFilePath, String strFileName) {
		return -1;
	}
}
