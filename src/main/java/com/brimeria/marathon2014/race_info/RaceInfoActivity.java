/*
 * Shows, in one container, either a race info page for a given url or a Twitter feed when the url
 * or title extra is missing. onCreate wires the back and SOS buttons through RaceInfoClickListener
 * and reads both extras into fields. onResume picks the fragment from those fields and adds it
 * only when the container is empty. onBackPressed clears the fields and finishes the activity
 * without popping the fragment back stack.
 */
package com.brimeria.marathon2014.race_info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import app.raceinfo.RaceInfoFragment;
import app.social.feed.listeners.TwitterFeedFragment;

public final class RaceInfoActivity extends BaseActivity {
    public static final int ACTION_NONE = 0;
    public ImageView ivBack;
    public ImageView ivSos;
    public String title;
    public TextView tvToolbarTitle;
    public String url;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_race_info);

        this.tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        this.ivBack = findViewById(R.id.iv_back);
        this.ivSos = findViewById(R.id.iv_sos);
        // Action 0 opens the SOS screen and action 1 finishes this activity.
        this.ivSos.setOnClickListener(new RaceInfoClickListener(0, this));
        this.ivBack.setOnClickListener(new RaceInfoClickListener(1, this));
        // Both extras are read once here and stay null when absent, which sends onResume to the
        // Twitter branch.
        this.url = getIntent().getStringExtra("Url");
        this.title = getIntent().getStringExtra("title");
    }

    @Override
    public void onBackPressed() {
        this.url = null;
        this.title = null;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without both a url and a title, fall back to the Twitter feed
        if (this.url == null || this.title == null) {
            TextView textView = this.tvToolbarTitle;
            textView.setText(getResources().getString(R.string.heading_twitter));
            // onResume runs on every return to the screen; checking the container stops the
            // fragment from being replaced again, so only the title is refreshed.
            if (getSupportFragmentManager().findFragmentById(R.id.rl_container_participant_info) != null) {
                return;
            }
            TwitterFeedFragment twitterFeedFragment = new TwitterFeedFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.rl_container_participant_info, twitterFeedFragment);
            // The transaction is added to the back stack under this name, but onBackPressed
            // finishes the activity rather than popping it.
            transaction.addToBackStack("spectator corner");
            transaction.commit();
            return;
        }
        TextView textView2 = this.tvToolbarTitle;
        textView2.setText(this.title);
        if (getSupportFragmentManager().findFragmentById(R.id.rl_container_participant_info) != null) {
            return;
        }
        String str = this.url;
        // The url reaches the fragment only through newInstance.
        RaceInfoFragment raceInfoFragment = RaceInfoFragment.newInstance(str);
        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
        transaction2.replace(R.id.rl_container_participant_info, raceInfoFragment);
        transaction2.addToBackStack(getString(R.string.heading_race_info));
        transaction2.commit();
    }
}
