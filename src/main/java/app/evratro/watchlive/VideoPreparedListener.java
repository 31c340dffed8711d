/*
 * Runs once the video of a WatchLiveActivity is prepared. It hides the activity's progress overlay
 * and registers a size-change callback on the player. Each time a size is reported, that callback
 * creates a MediaController and attaches it to the activity's VideoView, anchored to the same
 * view. Both view fields are read from the activity at call time, and an unset field raises the
 * Kotlin uninitialized-property exception named after it.
 */
package app.evratro.watchlive;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.brimeria.marathon2014.race_ready.watchlive.activity.WatchLiveActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WatchLiveActivity activity;

    public VideoPreparedListener(WatchLiveActivity watchLiveActivity) {
        this.activity = watchLiveActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        // A new controller is built and attached on every size report, not only on the first one.
        it.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                MediaController mc = new MediaController(activity.getMContext());
                VideoView videoView = activity.videoView;
                if (videoView != null) {
                    videoView.setMediaController(mc);
                    // The field is read again before anchoring, so both reads must find it set.
                    VideoView videoView2 = activity.videoView;
                    if (videoView2 != null) {
                        mc.setAnchorView(videoView2);
                    } else {
                        // The helper always throws, so the throw after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("videoView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
            }
        });
        // The overlay is hidden right after the size callback is registered, even if no size
        // report ever arrives.
        RelativeLayout relativeLayout = activity.rlProgress;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlProgress");
            throw null;
        }
        // The overlay is hidden and takes no space.
        relativeLayout.setVisibility(View.GONE);
    }
}
