package com.brimeria.marathon2014.common.utils;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.facebook.FacebookSdk;

/**
 * Stateless shared instance. Uses the Facebook SDK's application context, so no Activity is held,
 * and the SDK must be initialised first.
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
        Toast.makeText(FacebookSdk.getApplicationContext(), "Thank You...!!!", Toast.LENGTH_LONG).show();
    }

}
