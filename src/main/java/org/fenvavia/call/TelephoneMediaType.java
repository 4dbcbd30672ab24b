package org.fenvavia.call;

import org.fenvavia.ngn.media.NgnMediaType;

/**
 * Media type of a call as handed to the app, wrapping the stack's NgnMediaType.
 */
public enum TelephoneMediaType {
	None(NgnMediaType.None),
	Audio(NgnMediaType.Audio),
	Video(NgnMediaType.Video),
	AudioVideo(NgnMediaType.AudioVideo);

	private final NgnMediaType mType;

	TelephoneMediaType(NgnMediaType type) {
		mType = type;
	}

	public NgnMediaType getMeidaType() {
		return mType;
	}

	/**
	 * Media types that are not a call (messages, file transfer) give None.
	 */
	public static TelephoneMediaType valueOf(NgnMediaType type) {
		for (TelephoneMediaType t : values()) {
			if (t.mType == type) {
				return t;
			}
		}
		return None;
	}
}
