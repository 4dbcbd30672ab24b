// Stand-in for Baidu's Cyberplayer video renderer (com.baidu.cyberplayer.core), which is not
// served: a plain view that holds the path it is given. It has no decoder, so start() reports an
// error to the OnErrorListener instead of playing.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;

public class BVideoView extends View {

	public interface OnCompletionListener {
		public void onCompletion();
	}

	public interface OnErrorListener {
		public boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		public boolean onInfo(int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		public void onPlayingBufferCache(int percent);
	}

	public interface OnPreparedListener {
		public void onPrepared();
	}

	/** What onError gets when there is nothing that can play the video. */
	public static final int MEDIA_ERROR_UNKNOWN = 1;

	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;
	private OnPreparedListener preparedListener;
	private BMediaController mediaController;
	private String videoPath;
	private int decodeMode;
	private int position;

	public BVideoView(Context context) {
		super(context);
	}

	public static void setAKSK(String accessKey, String secretKey) {
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		infoListener = l;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		preparedListener = l;
	}

	public void setMediaController(BMediaController controller) {
		mediaController = controller;
	}

	public void setDecodeMode(int mode) {
		decodeMode = mode;
	}

	public void setVideoPath(String path) {
		videoPath = path;
		position = 0;
	}

	public void seekTo(double seconds) {
		position = (int) seconds;
	}

	public void showCacheInfo(boolean show) {
	}

	public void start() {
		if (errorListener != null) {
			errorListener.onError(MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void stopPlayback() {
	}

	public int getCurrentPosition() {
		return position;
	}
}
