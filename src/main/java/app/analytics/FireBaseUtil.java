package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.brimeria.marathon2014.common.utils.MarathonApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a named screen action (a drop-down choice, a search, a year) to analytics. Like
 * AnalyticsLogger it drops the event quietly when the activity is gone or analytics is not set up.
 */
public final class FireBaseUtil {
    private FireBaseUtil() {
    }

    public static void sendFireBaseRegistrationVital(String name, Activity activity) {
        FirebaseAnalytics analytics = MarathonApplication.firebaseAnalytics;
        if (activity == null || activity.isFinishing() || analytics == null || name == null) return;
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "buttonClick");
            analytics.logEvent(name.replace(" ", ""), params);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
