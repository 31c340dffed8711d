package lib.app.shared.ui.support;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AppConfig;

/**
 * Turns analytics collection on or off as AppConfig.ANALYTICS_ENABLED says.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void init(Context context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(AppConfig.ANALYTICS_ENABLED);
    }
}
