/*
 * Builds a loading indicator that inflates custom_progress_bar into itself and shows either the
 * plain progress bar or an animated image that Glide loads from a raw resource. The choice is made
 * once, in initView, from AppConfig.ANALYTICS_ENABLED, which MarathonApplication.configureSettings
 * sets, so a later change to the flag does not alter views already built.
 */
package com.brimeria.marathon2014.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.tcs.amsterdam.amsterdam2013.R;

import app.config.AppConfig;

public final class CustomProgressBar extends RelativeLayout {

    public CustomProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this right after super, so the children exist before findViewById
     * runs; calling it again would inflate a second copy, since View.inflate attaches the layout
     * to this view.
     */
    public final void initView(Context context) {
        View.inflate(context, R.layout.custom_progress_bar, this);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        ImageView ivProgress = findViewById(R.id.iv_progress);

        // The animated loader replaces the plain progress bar when this flag is set.
        if (AppConfig.ANALYTICS_ENABLED) {
            progressBar.setVisibility(GONE);
            ivProgress.setVisibility(VISIBLE);
            Glide.with(context)
                    .load(R.raw.common_loader)
                    .into(ivProgress);
        } else {
            progressBar.setVisibility(VISIBLE);
            ivProgress.setVisibility(GONE);
        }
    }

}
