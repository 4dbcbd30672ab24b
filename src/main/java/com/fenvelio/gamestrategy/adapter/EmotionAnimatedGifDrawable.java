/*
 * Decodes a GIF stream with GifDecoder into an AnimationDrawable, adding each frame with its delay
 * and sizing the drawable to the first frame. The drawable keeps its own frame index. nextFrame
 * advances that index and notifies the UpdateListener. getCurrentFrame and getCurrentDuration then
 * return the frame to draw and how long to hold it.
 */
package com.fenvelio.gamestrategy.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class EmotionAnimatedGifDrawable extends AnimationDrawable {
	private UpdateListener listener;
	private int frameIndex = 0;
	public EmotionAnimatedGifDrawable(InputStream in, UpdateListener listener) {
		super();
		this.listener = listener;
		
		GifDecoder decoder = new GifDecoder();
		decoder.read(in);
		
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			Bitmap bitmap = decoder.getFrame(i);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			this.addFrame(drawable, decoder.getDelay(i));
			
			if (i == 0) {
				setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
		}
	}

	public void nextFrame() {
		// The index wraps, e.g. with 4 frames index 3 goes back to 0.
		frameIndex = ++frameIndex % getNumberOfFrames();
		
		if (null != listener) {
			listener.update();
		}
	}

	public int getCurrentDuration() {
		return getDuration(frameIndex);
	}
	
	public Drawable getCurrentFrame() {
		return getFrame(frameIndex);
	}

	public interface UpdateListener {
		void update();
	}
}
