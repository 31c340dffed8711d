/*
 * Plays a video whose path is read from the cache under the key built from "watchThisvideo", with
 * a media controller and a progress bar that hides when the player is prepared. The close label
 * hides the controller and finishes the activity. Completion and error are handled by the shared
 * CompletionListener and ErrorListener instances, which show toasts through the application
 * context.
 */
package com.brimeria.marathon2014.common.utils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.tcs.amsterdam.amsterdam2013.R;

import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;

public final class VideoPlayerActivity extends AppCompatActivity {
    public TextView tvCloseVideo;
    public VideoView videoView;
    public MediaController mediaController;
    public ProgressBar progressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_layout);
        mediaController = new MediaController(this);
        videoView = findViewById(R.id.videoView);
        progressbar = findViewById(R.id.progressbar);
        tvCloseVideo = findViewById(R.id.tv_close_video);
        tvCloseVideo.setOnClickListener((v) -> {
            mediaController.hide();
            finish();
        });
        String watchThisVideo = CacheWriter.getValue(this, CacheReader.key("watchThisvideo"));
        // A null or empty cached value leaves no video path set before start is called.
        if (watchThisVideo != null ? watchThisVideo.length() > 0 : false) {
            videoView.setVideoPath(watchThisVideo);
        }
        videoView.start();
        videoView.setMediaController(mediaController);
        // The progress bar stays visible until the player reports it is prepared; if preparing
        // fails, it is never hidden here.
        videoView.setOnPreparedListener((MediaPlayer mp) -> progressbar.setVisibility(View.GONE));
        videoView.setOnCompletionListener(CompletionListener.INSTANCE);
        videoView.setOnErrorListener(ErrorListener.INSTANCE);
    }
}
