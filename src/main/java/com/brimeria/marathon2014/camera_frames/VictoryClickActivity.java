/*
 * Shows an image named by the intent's imageUri extra beside a participant's name, bib, distance
 * and elapsed time, and lets the user share or save that composed screen. onCreate binds and
 * styles the views, and onStart fills them from intent extras. Both menu actions draw the
 * cl_victory_click layout into a bitmap. Share writes it as a PNG in the external cache and sends
 * it through a FileProvider URI. Download saves it as a JPEG in MediaStore, but only after
 * checkStoragePermission reports the permission granted. Back navigation pops fragments first and
 * otherwise clears PhotoFilterImageHolder before finishing.
 */
package com.brimeria.marathon2014.camera_frames;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheReader;
import extensions.io.FileExtensions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VictoryClickActivity extends BaseActivity {

    /**
     * Target of the Glide load in onStart, which is skipped once this view already holds a
     * drawable.
     */
    public ImageView ivVictoryView;
    /**
     * Root of the composed screen that both menu actions draw into a bitmap, so its laid-out width
     * and height set the output resolution.
     */
    public ConstraintLayout clVictoryClick;

    public ImageView ivToolbarGif;

    public TextView tvName;
    public TextView tvBib;
    public TextView tvDistance;
    public TextView tvElapsedTime;

    /**
     * Read in onStart from the intent extras name, bib, eventinkm and time, then copied into the
     * text views on every start.
     */
    public String participantName;
    public String bib;
    public String eventInKm;
    public String elapsedTime;

    /**
     * Content URI of the PNG written for sharing; set to null when writing that file fails.
     */
    public Uri shareImageUri;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_victory_click);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final ConstraintLayout clToolbar = (ConstraintLayout) findViewById(R.id.cl_toolbar);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_gallery_full_screen);

        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        final String heading = getResources().getString(R.string.heading_victory_click);

        final String title = heading.toString();
        final Context context = this;
        // Title setup and the up button apply only with an action bar; the tint loop below runs on
        // the toolbar either way.
        if (supportActionBar != null) {
            // AppConfig.useTitleToolbar picks the plain title toolbar; otherwise the custom
            // cl_toolbar layout is set up, but only if it exists in this layout.
            if (AppConfig.useTitleToolbar) {
                AppUiUtils.setupTitleToolbar(context, title, supportActionBar);
                toolbar.setBackgroundResource(R.color.common_toolbar_background);
            } else if (clToolbar != null) {
                boolean includeGIF = true;
                AppUiUtils.setupToolbar(context, title, supportActionBar, clToolbar, includeGIF);
            }
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Each ImageButton directly inside the toolbar, such as the up button enabled above, is
        // tinted with the hamburger color; SRC_ATOP keeps the icon's shape and replaces its
        // colors.
        final int mHamburgerColor = ContextCompat.getColor(this, R.color.common_hamburger);
        final PorterDuffColorFilter mHamburgerFilter =
                new PorterDuffColorFilter(mHamburgerColor, PorterDuff.Mode.SRC_ATOP);
        final int count = toolbar.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                ((ImageButton) child).setColorFilter(mHamburgerFilter);
            }
        }
        View ivToolbarGifView = findViewById(R.id.iv_toolbar_gif);
        ivToolbarGif = (ImageView)ivToolbarGifView;
        // Hidden on this screen whatever includeGIF value was passed to setupToolbar above.
        ivToolbarGif.setVisibility(View.GONE);


        View clVictoryClickView = findViewById(R.id.cl_victory_click);
        clVictoryClick = (ConstraintLayout) clVictoryClickView;

        View ivVictoryViewView = findViewById(R.id.iv_selfie_view);
        ivVictoryView = (ImageView)ivVictoryViewView;

        View ivSelfiePreviewView = findViewById(R.id.iv_selfie_preview);
        ImageView ivFrameImage = (ImageView)ivSelfiePreviewView;

        View tvNameView = findViewById(R.id.tv_name_value);
        tvName = (TextView)tvNameView;

        View tvBibView = findViewById(R.id.tv_bib_value);
        tvBib = (TextView)tvBibView;

        View tvDistanceView = findViewById(R.id.tv_distance_value);
        tvDistance = (TextView)tvDistanceView;

        View tvElapsedTimeView = findViewById(R.id.tv_elapsed_value);
        tvElapsedTime = (TextView)tvElapsedTimeView;

    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent1 = getIntent();
        if (intent1 != null && intent1.hasExtra("imageUri")) {
            final String str = intent1.getStringExtra("imageUri");
            // Loading only into an empty view means returning to the activity does not reload the
            // image. The placeholder shows while loading and on failure, and DiskCacheStrategy.ALL
            // caches both the source and the transformed result.
            if (ivVictoryView.getDrawable() == null) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                        .load(Uri.parse(str))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.gallery_default_image)
                                .error(R.drawable.gallery_default_image));

                requestBuilder.into(ivVictoryView);
            }
        }

        // The text fields are re-read and re-applied on every start; getStringExtra gives null for
        // an extra that is absent.
        Intent intent = getIntent();
        eventInKm = intent.getStringExtra("eventinkm");
        elapsedTime = intent.getStringExtra("time");
        bib = intent.getStringExtra("bib");
        participantName = intent.getStringExtra("name");

        tvName.setText(participantName);
        tvBib.setText(bib);
        // The localized km string is appended straight after the distance extra.
        tvDistance.setText(eventInKm + getString(R.string.common_km));
        tvElapsedTime.setText(elapsedTime);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen views are logged only while a network is available.
        if (NetworkUtils.isNetworkAvailable(getMContext())) {
            AnalyticsLogger.logScreen(this, ScreenName.AndroidVictoryClickScreen);
        }
    }

    //region === Action bar ===
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        // Items from selfie_menu are dispatched by id in onOptionsItemSelected.
        menuInflater.inflate(R.menu.selfie_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every branch except default reports the item as handled, including a download that stops
        // at the permission check.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_share:
                Bitmap bitmap = null;
                View view = clVictoryClick;

                try {
                    // RGB_565 uses two bytes per pixel and has no alpha, so a 1080x1920 view gives
                    // a bitmap of about 4.1 MB. createBitmap throws when the view's width or
                    // height is zero, leaving bitmap null and leading to the error toast.
                    Bitmap drawnBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                    view.draw(new Canvas(drawnBitmap));
                    bitmap = drawnBitmap;
                } catch (Exception e2) {
                    e2.getMessage();
                }
                if (bitmap != null) {
                    SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                    String timeStamp = sdf_1.format(new Date());
                    // The IMG_ prefix, a yyyyMMdd_HHmmss timestamp, a trailing underscore and the
                    // .png suffix go to FileExtensions.createTempFile, which places the file in
                    // the external cache directory.
                    File pictureFile = FileExtensions.createTempFile("IMG_"
                            + timeStamp + "_", ".png", getExternalCacheDir());
                    // The authority must match a FileProvider declared for the app. The URI is
                    // taken before the file is written, so a failed write clears it again below.
                    shareImageUri = FileProvider.getUriForFile(getMContext(), "com.tcs.amsterdam.amsterdam2013.provider", pictureFile);

                    try {
                        OutputStream os = new FileOutputStream(pictureFile);
                        try {
                            // PNG is lossless, so the quality value 100 does not change the
                            // output. The finally block closes the stream even when compress or
                            // flush throws.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                        } finally {
                            os.close();
                        }
                    } catch (final IOException exception) {
                        exception.getMessage();
                        shareImageUri = null;
                        Toast.makeText(this,
                                R.string.camera_file_access_error,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,
                            R.string.camera_file_access_error,
                            Toast.LENGTH_SHORT).show();
                }
                // The share event is logged whenever a network is available, whether or not an
                // image was produced.
                if (NetworkUtils.isNetworkAvailable(getMContext())) {
                    AnalyticsLogger.logEvent(this,
                            AnalyticsEvent.AndroidVictoryClickShareButton);
                }
                final String str_shareUrl;
                // The appended text is the value PreferenceStore holds under the key that
                // CacheReader.read returns for combined_storeURL; it goes on a new line after the
                // share message.
                str_shareUrl = PreferenceStore.getStoredValue(getMContext(),
                        CacheReader.read("combined_storeURL"));
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The chooser opens only when shareImageUri is set. FLAG_GRANT_READ_URI_PERMISSION
                // lets the chosen app read the content URI.
                if (shareImageUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            getResources().getString(R.string.victory_click_share_msg)
                            + "\n" + str_shareUrl);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent,
                            getResources().getString(R.string.common_choose_an_app)));
                }
            break;
            case R.id.menu_download:
                // Without the permission, checkStoragePermission shows a dialog or a request and
                // returns false. Nothing is saved, and the user must tap Download again once the
                // permission is granted.
                boolean hasPermission = checkStoragePermission();
                if (hasPermission) {
                    Bitmap bitmap_1 = null;
                    try {
                        View view_download = clVictoryClick;
                        if (view_download != null) {

                            try {
                                Bitmap drawnBitmap = Bitmap.createBitmap(view_download.getWidth(), view_download.getHeight(),
                                        Bitmap.Config.RGB_565);
                                // The canvas is filled with windowBackground before the view
                                // draws, so areas the view leaves transparent take that color
                                // instead of the black a new RGB_565 bitmap starts with.
                                Canvas bigCanvas = null;
                                if (drawnBitmap != null) {
                                    bigCanvas = new Canvas(drawnBitmap);
                                }
                                if (bigCanvas != null) {
                                    Context context = view_download.getContext();
                                    final int c = context
                                            .getResources()
                                            .getColor(R.color.windowBackground);
                                    bigCanvas.drawColor(c);
                                }
                                view_download.draw(bigCanvas);
                                bitmap_1 = drawnBitmap;
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            // The resulting name is IMG_, the local time as yyyyMMdd_HHmmss and a
                            // trailing underscore; saveBitmapToMediaStore uses it as both display
                            // name and title.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                            String pictureFileName = "IMG_" + simpleDateFormat.format(new Date()) + "_";
                            saveBitmapToMediaStore(pictureFileName, bitmap_1);

                        }
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                    // The download event is logged only after the permission check has passed and
                    // only while a network is available.
                    if (NetworkUtils.isNetworkAvailable(getMContext())) {
                        AnalyticsLogger.logEvent(this,
                                AnalyticsEvent.AndroidVictoryClickDownloadButton);
                    }
                }
                break;
            default:
                // Any other id goes to onContextItemSelected, and its result becomes the return
                // value.
                handled = onContextItemSelected(item);
                break;
            // The up button finishes the activity directly, bypassing the back-stack handling in
            // onBackPressed; as the last case it needs no break.
            case android.R.id.home:
                finish();
        }
        return handled;
    }
    //endregion


    public final void saveBitmapToMediaStore(String fileName, Bitmap bitmap) {
        try {
            // Creates a new entry in the external images collection, labelled with fileName and
            // the JPEG MIME type, then streams the bitmap into it as a JPEG.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.TITLE, fileName);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                // The BufferedOutputStream wraps the entry's stream, and closing it in finally
                // also closes the underlying stream even if compress throws.
                OutputStream outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                    try {
                        if (bitmap != null) {
                            // JPEG at quality 100 is the format's highest quality setting; like
                            // the RGB_565 source, JPEG has no alpha.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        }
                    } finally {
                        bos.close();
                    }
                }
            }
            Toast.makeText(this, "Download Successful", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception thrown while inserting or writing shows its message as a short toast.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragementManager = getSupportFragmentManager();
        // Each press pops one fragment from the back stack; only when the stack is empty is
        // PhotoFilterImageHolder cleared and the activity finished.
        if (fragementManager.getBackStackEntryCount() > 0) {
            //get the fragment manager and pop the stack.
            getSupportFragmentManager().popBackStack();
        } else {
            PhotoFilterImageHolder.clear();
            finish();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public final boolean checkStoragePermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts a
        // prompt and returns false at once, without waiting for the user's answer.
        int permission = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            String mPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            boolean showrequestPermissionRationale = this.shouldShowRequestPermissionRationale(mPermission);
            // When the platform asks for a rationale, the dialog explains the need, and OK opens
            // this app's details page in system settings. Cancel uses the shared
            // NoOpClickListener, and setCancelable lets back or an outside tap dismiss the dialog.
            if (showrequestPermissionRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setMessage(R.string.social_need_storage_permission);
                builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.common_cancel, NoOpClickListener.INSTANCE);
                builder.show();
            } else {
                // Otherwise the system permission request is made with request code 1, and its
                // answer arrives later through the activity's permission-result callback.
                String mPermission_1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                String mPermissions[] = new String[] {mPermission_1};
                int value = 1;
                this.requestPermissions(mPermissions, value);
            }
            return false;
        }
        return true;
    }
}
