package org.fenvavia.ngn.media;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the camera feeding the video
 * producer. The stand-in opens no camera, so there is nothing to release.
 */
public class NgnCameraProducer {

	public static void releaseCamera() {
	}
}
