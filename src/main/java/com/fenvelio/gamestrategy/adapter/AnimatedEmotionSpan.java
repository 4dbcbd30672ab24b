package com.fenvelio.gamestrategy.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

/**
 * Text span that shows an animated emotion: it draws the GIF's current frame and moves to the
 * next frame after the current one's delay, while some text still holds it; the drawable's
 * listener redraws the text.
 */
public class AnimatedEmotionSpan extends DynamicDrawableSpan {

	private final EmotionAnimatedGifDrawable gif;

	public AnimatedEmotionSpan(EmotionAnimatedGifDrawable gif) {
		super(ALIGN_BOTTOM);
		if (gif.getNumberOfFrames() == 0) {
			throw new IllegalArgumentException("GIF without frames");
		}
		this.gif = gif;
		if (gif.getNumberOfFrames() > 1) {
			Handler handler = new Handler();
			handler.postDelayed(new FrameStep(handler, this), gif.getCurrentDuration());
		}
	}

	/**
	 * Moves the span to its next frame and posts itself again. It holds the span weakly, so once no
	 * text holds the span any longer the span can be collected and the stepping stops.
	 */
	private static class FrameStep implements Runnable {
		private final Handler handler;
		private final WeakReference<AnimatedEmotionSpan> span;

		FrameStep(Handler handler, AnimatedEmotionSpan span) {
			this.handler = handler;
			this.span = new WeakReference<AnimatedEmotionSpan>(span);
		}

		@Override
		public void run() {
			AnimatedEmotionSpan shown = span.get();
			if (shown != null) {
				shown.gif.nextFrame();
				handler.postDelayed(this, shown.gif.getCurrentDuration());
			}
		}
	}

	@Override
	public Drawable getDrawable() {
		return gif.getCurrentFrame();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		if (fm != null) {
			fm.ascent = -d.getBounds().bottom;
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}
		return d.getBounds().right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable d = getDrawable();
		canvas.save();
		canvas.translate(x, bottom - d.getBounds().bottom);
		d.draw(canvas);
		canvas.restore();
	}
}
