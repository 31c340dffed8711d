/*
 * Turns the certificate web view into a bitmap, shows that bitmap in an image view and shares it.
 * When a network is available it first logs a share-result analytics event. Sharing needs storage
 * write permission: without it, a permission request with code 1 is made and the share is not
 * attempted on this click.
 */
package app.tracking.runner.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Objects;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CertificateScreenshotClickListener implements View.OnClickListener {

    public final TrackingSplitDetailsFragment fragment;

    public final WebView webViewCertificate;

    public final ImageView imgCertificate;

    public CertificateScreenshotClickListener(TrackingSplitDetailsFragment trackingSplitDetailsFragment, WebView webView, ImageView imageView) {
        this.fragment = trackingSplitDetailsFragment;
        this.webViewCertificate = webView;
        this.imgCertificate = imageView;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (NetworkUtils.isNetworkAvailable(this.fragment.getActivityContext())) {
                AnalyticsLogger.logEvent(this.fragment.getActivityContext(), AnalyticsEvent.AndroidTrackingShareResultButton);
            }
            TrackingSplitDetailsFragment trackingSplitDetailsFragment = this.fragment;
            WebView webView = this.webViewCertificate;
            Intrinsics.checkNotNullExpressionValue(webView, "webViewCertificate");
            ImageView imageView = this.imgCertificate;
            Intrinsics.checkNotNullExpressionValue(imageView, "imgCertificate");
            Objects.requireNonNull(trackingSplitDetailsFragment);
            // The web view is hidden and the image shown. The bitmap still takes its size from the
            // last measure pass.
            webView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Bitmap bitmap = null;
            try {
                // A zero measured width or height makes createBitmap throw. That, like running out
                // of memory, leaves bitmap null, so the image view keeps whatever it showed
                // before.
                Bitmap createBitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                webView.draw(new Canvas(createBitmap));
                bitmap = createBitmap;
            } catch (Exception e) {
                e.getMessage();
            } catch (OutOfMemoryError e) {
                e.getMessage();
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            Context context = this.fragment.getContext();
            // A null context means the fragment has no host; it takes the same path as a denied
            // permission.
            if (context == null || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                this.fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
            // The share reads from the image view, so it carries the certificate only when the
            // bitmap was set above.
            this.fragment.shareImage(this.imgCertificate);
        } catch (Exception e) {
            // A failure in any step above, including the share call itself, ends the click here.
            e.getMessage();
        }
    }
}
