/*
 * Redraws a message TextView each time an animated emoticon drawable reports a new frame.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

class GifUpdateListener implements EmotionAnimatedGifDrawable.UpdateListener {
    GifUpdateListener(MessageAdapter adapter, TextView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void update() {
        // postInvalidate may be called from any thread.
        view.postInvalidate();
    }

    final MessageAdapter adapter;
    final TextView view;
}
