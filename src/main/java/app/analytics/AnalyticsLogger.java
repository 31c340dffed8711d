/*
 * Sends Firebase Analytics records for button events, fixed app screens and content-managed
 * screens through the shared instance in MarathonApplication.firebaseAnalytics. Each of the three
 * methods skips a null or finishing activity and builds a Bundle with item_id and content_type. It
 * then logs an event whose name is the item text with spaces removed, and after that calls
 * AppConfig.Companion.onEventLogged. Any exception thrown inside the try block, including the one
 * from a null analytics instance, is caught and dropped, so a logging failure never reaches the
 * caller.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AnalyticsLogger {
    /**
     * A null event throws before the try block, and a null or finishing activity logs nothing. For
     * an event named "Share Card", the event is logged as "ShareCard" while item_id keeps "Share
     * Card".
     */
    public static final void logEvent(Activity activity, AnalyticsEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (activity != null) {
            if (activity.isFinishing()) return;
            try {
                FirebaseAnalytics firebaseAnalytics = MarathonApplication.firebaseAnalytics;
                Bundle parameters = new Bundle();
                parameters.putString("item_id", event.getEventName());
                parameters.putString("content_type", "buttonClick");

                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent(StringsKt.replace(event.getEventName(), " ", "", false), parameters);

                AppConfig.Companion.onEventLogged();
            } catch (Exception exception) {
                exception.getMessage();
            }
        }
    }

    /**
     * Unlike logEvent, this also reports the screen through setCurrentScreen, using the same
     * space-stripped name as the event.
     */
    public static final void logScreen(Activity activity, ScreenName page) {
        Intrinsics.checkNotNullParameter(page, "page");
        try {
            FirebaseAnalytics firebaseAnalytics = MarathonApplication.firebaseAnalytics;
            if (activity != null) {
                if (activity.isFinishing()) return;
                Bundle parameters = new Bundle();
                parameters.putString("content_type", "appScreens");
                parameters.putString("item_id", page.getScreenName());
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent(StringsKt.replace(page.getScreenName(), " ", "", false), parameters);
                firebaseAnalytics.setCurrentScreen(activity, StringsKt.replace(page.getScreenName(), " ", "", false), null);

                AppConfig.Companion.onEventLogged();
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    public static final void logCmsScreen(Activity activity, String page) {
        Intrinsics.checkNotNullParameter(page, "page");
        try {
            FirebaseAnalytics firebaseAnalytics = MarathonApplication.firebaseAnalytics;
            if (activity != null) {
                if (activity.isFinishing()) return;
                // A page of "Race Info" becomes item_id "Android_CMS_Screen_Race Info" and the
                // event and screen name "Android_CMS_Screen_RaceInfo".
                String cmsScreenName = "Android_CMS_Screen_" + page;
                Bundle parameters = new Bundle();
                parameters.putString("content_type", "appScreens");
                parameters.putString("item_id", cmsScreenName);
                Intrinsics.checkNotNull(firebaseAnalytics);

                firebaseAnalytics.logEvent(StringsKt.replace(cmsScreenName, " ", "", false), parameters);
                firebaseAnalytics.setCurrentScreen(activity, StringsKt.replace(cmsScreenName, " ", "", false), null);

                AppConfig.Companion.onEventLogged();
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
