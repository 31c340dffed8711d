package com.brimeria.marathon2014.common.utils;

import android.media.MediaPlayer;
import android.widget.Toast;

import lib.marathon.core.common.utils.BaseApplication;

/**
 * Stateless shared instance. The toast uses the application context.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {

    public static final ErrorListener INSTANCE = new ErrorListener();

    /**
     * Called to indicate an error.
     *
     * @param mp    the MediaPlayer the error pertains to
     * @param what  the type of error that has occurred:
     * @param extra an extra code, specific to the error. Typically
     *              implementation dependant.
     * @return always false, the error is not marked as handled.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(BaseApplication.instance, "Oops An Error Occur While Playing Video...!!!", Toast.LENGTH_LONG)
                .show();
        // Returning false makes MediaPlayer call the OnCompletionListener next, so a failed
        // playback also shows the completion toast.
        return false;
    }

}
