/*
 * Shows race-day weather information in a WeatherInfoFragment under a styled toolbar. onCreate
 * hides the keyboard, adds the fragment on a fresh start, sets up the toolbar and tints its
 * buttons. The toolbar image opens the SOS screen through onClick. The options handler forwards
 * the matching item to onBackPressed, so toolbar and system back share one path: pop a back-stack
 * entry when one exists, otherwise finish.
 */
package com.brimeria.marathon2014.race_ready.weather_Info.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import app.analytics.AppUiUtils;
import app.config.AppConfig;
import app.expo.floorplan.WeatherInfoFragment;

public final class WeatherInfoMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Toolbar image that launches the SOS screen; this activity is its click listener.
     */
    public ImageView ivToolbarGif;

    @Override
    public void onClick(View view) {
        // Boxing the id lets a null view fall through without starting a screen.
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num != null && num.intValue() == R.id.iv_toolbar_gif) {
            startActivity(new Intent(this, SOSMainActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the layout is set, so a keyboard left open by the previous screen is closed
        // when this one appears.
        AppUiUtils.hideKeyboard(this);
        setContentView(R.layout.activity_evratro_main);

        this.ivToolbarGif = findViewById(R.id.iv_toolbar_gif);
        this.ivToolbarGif.setVisibility(View.VISIBLE);
        this.ivToolbarGif.setOnClickListener(this);
        // A recreated activity keeps the fragment the manager restored.
        if (bundle == null) {
            Fragment fragment = new WeatherInfoFragment();
            // The fragment gets an empty arguments bundle, so getArguments() in it returns a
            // bundle rather than null.
            fragment.setArguments(new Bundle());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.rl_container, fragment);
            // The first fragment is not added to the back stack, so with nothing pushed later,
            // back finishes the activity instead of leaving an empty container.
            transaction.commit();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        ConstraintLayout constraintLayout = findViewById(R.id.cl_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // AppConfig.isEnabled picks a title-only toolbar with a fixed background; otherwise
            // the layout-based toolbar is used, called here without checking that cl_toolbar was
            // found.
            if (AppConfig.isEnabled) {
                // The title setup gets the application context, not the activity.
                Context applicationContext = getApplicationContext();
                String string = getResources().getString(R.string.heading_race_ready);
                AppUiUtils.setupTitleToolbar(applicationContext, string, actionBar);
                toolbar.setBackgroundResource(R.color.common_toolbar_background);
            } else {
                Context applicationContext2 = getApplicationContext();
                String string2 = getResources().getString(R.string.heading_race_ready);
                AppUiUtils.setupToolbar(applicationContext2, string2, actionBar, constraintLayout, true);
            }
            // Enabling up shows the toolbar's navigation button, whose selection reaches
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // Tint the toolbar's navigation buttons
        int color = ContextCompat.getColor(getMContext(), R.color.common_hamburger);
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        int childCount = toolbar.getChildCount();
        // Only direct ImageButton children are tinted; nested buttons and other views keep their
        // colors.
        for (int i = 0; i < childCount; i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof ImageButton) {
                ((ImageButton) childAt).setColorFilter(porterDuffColorFilter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With two entries on the back stack one is popped and the screen stays; with zero the
        // activity finishes.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing through onBackPressed makes the toolbar button pop fragments before closing, as
        // the system back key does.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        // Every selection is reported as handled, even one that does nothing.
        return true;
    }
}
