/*
 * A shared MediaPlayer error listener that reports every error as unhandled by returning false, so
 * the platform's default handling for unhandled errors applies.
 */
package app.evratro.watchlive;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public static final VideoErrorListener INSTANCE = new VideoErrorListener();

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
