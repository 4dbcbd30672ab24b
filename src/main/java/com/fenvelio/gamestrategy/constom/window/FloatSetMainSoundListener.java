/*
 * Load-complete listener for the floating settings view that plays each sample as soon as the
 * SoundPool finishes loading it.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.media.SoundPool;

class FloatSetMainSoundListener implements SoundPool.OnLoadCompleteListener {

    // plays the sound as soon as it has been loaded
    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status)
    {
        // Plays at 0.8 volume on both channels, with priority 1, loop 0 so it sounds once, and
        // normal rate 1.0.
        this.soundPool.play(sampleId, 0.8f, 0.8f, 1, 0, 1.0f);
        return;
    }

    FloatSetMainSoundListener(com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView, android.media.SoundPool soundPool)
    {
        this.mainView = mainView;
        this.soundPool = soundPool;
        return;
    }

    final com.fenvelio.gamestrategy.constom.window.FloatSetMainView mainView;
    final SoundPool soundPool;
}
