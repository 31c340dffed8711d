package com.brimeria.marathon2014.common.utils;

import android.media.MediaPlayer;
import android.widget.Toast;

import lib.marathon.core.common.utils.BaseApplication;

/**
 * Stateless shared instance. Uses the application context, so no Activity is held.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public static final CompletionListener INSTANCE = new CompletionListener();

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mediaPlayer the MediaPlayer that reached the end of the file
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Toast.makeText(BaseApplication.instance, "Thank You...!!!", Toast.LENGTH_LONG).show();
    }

}
