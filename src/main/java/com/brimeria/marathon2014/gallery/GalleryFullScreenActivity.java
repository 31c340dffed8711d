/*
 * Shows a gallery's images full screen in a swipeable pager that opens at a chosen image. onCreate
 * sets up and tints the toolbar, reads the image list and start index from the launching intent
 * into fields, then calls setupViewPager, which builds the pager from those two fields. The
 * toolbar image opens the SOS screen through onClick, and onResume logs a screen view only while
 * the network is available.
 */
package com.brimeria.marathon2014.gallery;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.gallery.beans.Images;

import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;
import app.analytics.ScreenName;
import app.config.AppConfig;
import app.gallery.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public final class GalleryFullScreenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the nested "galleryBundle" extra; stays null when that bundle or its key is
     * missing, and the adapter is then built with null.
     */
    public ArrayList<Images> galleryImages;
    /**
     * Stays 0 when the "imagePosition" extra is absent, so the pager opens on the first image.
     */
    public int imagePosition;
    public ImageView ivToolbarGif;

    @Override
    public void onClick(View view) {
        // The id is boxed so that a null view leaves num null and no screen is started.
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num != null && num.intValue() == R.id.iv_toolbar_gif) {
            startActivity(new Intent(this, com.brimeria.marathon2014.sos.activity.SOSMainActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_gallery_full_screen);

        ivToolbarGif = findViewById(R.id.iv_toolbar_gif);
        ivToolbarGif.setVisibility(View.VISIBLE);
        ivToolbarGif.setOnClickListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ConstraintLayout constraintLayout = findViewById(R.id.cl_toolbar);
        setSupportActionBar(toolbar);
        RelativeLayout relativeLayout = findViewById(R.id.activity_gallery_full_screen);
        ActionBar actionBar = getSupportActionBar();

        String string = getResources().getString(R.string.heading_gallery);
        if (actionBar != null) {
            // AppConfig.isEnabled picks a title-only toolbar with a fixed background; otherwise
            // the layout-based toolbar is set up, but only when cl_toolbar exists in the layout.
            if (AppConfig.isEnabled) {
                AppUiUtils.setupTitleToolbar(this, string, actionBar);
                toolbar.setBackgroundResource(R.color.common_toolbar_background);
            } else if (constraintLayout != null) {
                AppUiUtils.setupToolbar(this, string, actionBar, constraintLayout, true);
            }
            actionBar.setHomeButtonEnabled(true);
        }
        // Tint the toolbar's navigation buttons
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.common_hamburger), PorterDuff.Mode.SRC_ATOP);
        // Only direct children are checked, and only ImageButton children get the filter; other
        // views keep their colors.
        int childCount = toolbar.getChildCount();
        int i = 0;
        while (i < childCount) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof ImageButton) {
                ((ImageButton) childAt).setColorFilter(porterDuffColorFilter);
            }
            i++;
        }
        // Any exception while reading extras or building the pager is caught here, so onCreate
        // still finishes with the toolbar in place.
        try {
            // The list and the position come from different places: the list from a nested bundle,
            // the position from the top-level extras, so the caller must put each one where it is
            // read.
            Bundle bundleExtra = getIntent().getBundleExtra("galleryBundle");
            if (bundleExtra != null && bundleExtra.containsKey("galleryImages")) {
                galleryImages = bundleExtra.getParcelableArrayList("galleryImages");
            }
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("imagePosition")) {
                imagePosition = extras.getInt("imagePosition");
            }
            setupViewPager();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Must run after galleryImages and imagePosition are set, because it reads both fields
     * directly.
     */
    public final void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.galleryPager);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this.galleryImages, getMContext());
        imagePagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(imagePagerAdapter);
        ArrayList<Images> arrayList = this.galleryImages;
        if (arrayList != null) {
            // Keeping as many offscreen pages as there are images holds every page in memory; with
            // 12 images no page is rebuilt while swiping.
            viewPager.setOffscreenPageLimit(arrayList.size());
        }
        // ViewPager clamps an index past the end to the last page, so a stale position still shows
        // an image.
        viewPager.setCurrentItem(this.imagePosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with this fixed id closes the screen.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        // Every selection is reported as handled, including ones that do nothing.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on each resume, but only while the network is reachable.
        if (NetworkUtils.isNetworkAvailable(this)) {
            AnalyticsLogger.logScreen(this, ScreenName.AndroidGalleryFullScreen);
        }
    }
}
