package org.fenvavia.ngn.media;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the media of a session.
 */
public enum NgnMediaType {
	None, Audio, Video, AudioVideo, SMS, Chat, FileTransfer;

	public static boolean isAudioVideoType(NgnMediaType type) {
		return type == Audio || type == Video || type == AudioVideo;
	}
}
