/*
 * Handles the share button of SolvoVelFragment. When both the bib number and name fields have
 * content, the layout ll_share_bib is drawn into a bitmap, saved as a PNG in the app cache,
 * exposed through FileProvider and offered to other apps with an ACTION_SEND chooser. Otherwise a
 * toast names the first missing field. After either path, the click is logged to analytics when
 * the network is available.
 */
package app.solvovel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.EmailHelper;
import app.analytics.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SolvoVelClickListener implements View.OnClickListener {
    public final SolvoVelFragment fragment;

    public SolvoVelClickListener(SolvoVelFragment solvoVelFragment) {
        fragment = solvoVelFragment;
    }

    @Override
    public final void onClick(View view) {
        EmailHelper.Companion companion = EmailHelper.Companion;
        // The fields are read through SolvoVelFragment's static getters, which throw if
        // onCreateView has not bound them.
        if (companion.hasContent(SolvoVelFragment.getBibNumberEdit(fragment).getText().toString()) && companion.hasContent(SolvoVelFragment.getNameEdit(fragment).getText().toString())) {
            SolvoVelFragment solvoVelFragment = fragment;
            LinearLayout llSolvoVel = (LinearLayout) solvoVelFragment.requireView().findViewById(R.id.ll_share_bib);
            Intrinsics.checkNotNullExpressionValue(llSolvoVel, "llSolvoVel");
            // The drawing cache is turned on only for this capture and is turned off again once
            // the bitmap is drawn.
            llSolvoVel.setDrawingCacheEnabled(true);
            llSolvoVel.buildDrawingCache();
            // Sized from the layout's measured width and height, so the layout must already be
            // laid out; Bitmap.createBitmap throws IllegalArgumentException when either is zero.
            Bitmap createBitmap = Bitmap.createBitmap(llSolvoVel.getMeasuredWidth(), llSolvoVel.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            if (createBitmap != null) {
                Canvas canvas = new Canvas(createBitmap);
                llSolvoVel.draw(canvas);
                llSolvoVel.setDrawingCacheEnabled(false);
                Context context = solvoVelFragment.requireActivity();
                if (context != null) {
                    try {
                        File file = new File(context.getCacheDir(), "images");
                        file.mkdirs();
                        // Every share writes the same cache/images/image.png, so each new image
                        // replaces the previous one.
                        FileOutputStream fileOutputStream = new FileOutputStream(file + "/image.png");
                        try {
                            // PNG is lossless, so the quality value 100 has no effect; the finally
                            // block closes the stream even if compress throws.
                            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } finally {
                            fileOutputStream.close();
                        }
                        // Rebuilds the path written above; the authority and directory must match
                        // the app's FileProvider configuration for a Uri to be produced.
                        Uri imageUri = FileProvider.getUriForFile(context, "com.tcs.amsterdam.amsterdam2013.provider", new File(new File(context.getCacheDir(), "images"), "image.png"));
                        if (imageUri != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // Grants the receiving app read access to the content Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.common_share_image));
                            intent.setType("image/png");
                            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.common_choose_an_app)));
                        } else {
                            AppUiUtils.showStyledToast(context, context.getResources().getString(R.string.social_unable_to_share_image));
                        }
                    } catch (IOException e2) {
                        e2.getMessage();
                        AppUiUtils.showStyledToast(context, context.getResources().getString(R.string.social_unable_to_share_image));
                    }

                }
            } else {
                AppUiUtils.showStyledToast(solvoVelFragment.requireActivity(), solvoVelFragment.getString(R.string.social_unable_to_share_image));
            }
        } else if (companion.isEmpty(SolvoVelFragment.getBibNumberEdit(fragment).getText().toString())) {
            AppUiUtils.showStyledToast(fragment.requireActivity(), fragment.getString(R.string.share_bib_enter_bib_number_toast));
        } else if (companion.isEmpty(SolvoVelFragment.getNameEdit(fragment).getText().toString())) {
            AppUiUtils.showStyledToast(fragment.requireActivity(), fragment.getString(R.string.share_bib_enter_name_toast));
        }

        // Runs after every branch above; any exception from the network check or from logging is
        // swallowed, so it cannot affect the share.
        try {
            if (NetworkUtils.isNetworkAvailable(fragment.requireActivity())) {
                AnalyticsLogger.logEvent(fragment.requireActivity(), AnalyticsEvent.AndroidSocialSolvoVelButton);
            }
        } catch (Exception e3) {
            e3.getMessage();
        }

    }
}
