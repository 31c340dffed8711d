/*
 * Sets up process-wide configuration for the app, partly before and partly during startup.
 * attachBaseContext installs MultiDex and stores a RuntimeSettings with language "sv" in
 * AppConfig. onCreate then runs three groups of steps: the device token; the analytics helper and
 * font injection; and configureSettings, Firebase, the default TLS socket factory and
 * text-to-speech. configureSettings fills an AppSettings from string resources and constants,
 * stores it in AppConfig.settings, and then builds service URLs, hosts and feature flags from it.
 * Android calls attachBaseContext before onCreate, so AppConfig.runtime is already set when
 * configureSettings reads runtime.enabled.
 */
package com.brimeria.marathon2014.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;

import androidx.multidex.MultiDex;
import androidx.security.crypto.MasterKeys;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tcs.amsterdam.amsterdam2013.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import lib.app.shared.ui.support.AnalyticsHelper;
import lib.app.shared.ui.support.TlsSocketFactory;
import lib.marathon.core.AppSettings;
import lib.marathon.core.RuntimeSettings;
import lib.marathon.core.common.utils.BaseApplication;

import app.config.AppConfig;

import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public final class MarathonApplication extends BaseApplication {

    /**
     * Assigned in onCreate; its language is set only after the engine reports successful
     * initialisation.
     */
    public TextToSpeech textToSpeech;
    /**
     * The constant firebaseAnalytics.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Static, so it keeps its value for the life of the process; onCreate fills it only while it
     * is still null.
     */
    public static String deviceToken;

    @Override
    public void attachBaseContext(Context base) {
        MultiDex.install(base);
        RuntimeSettings runtimeSettings = new RuntimeSettings(null);
        runtimeSettings.enabled = true;
        runtimeSettings.language = "sv";
        AppConfig.runtime = runtimeSettings;
        AppConfig.RUNTIME_ENABLED = runtimeSettings.enabled;
        // refresh runs here once the runtime object and its flag are stored, and runs again near
        // the end of configureSettings once the settings are in place.
        AppConfig.Companion.refresh();
        super.attachBaseContext(base);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        // Each group of steps has its own catch, so a failure skips only the rest of its group.
        try {
            if (deviceToken == null) {
                // getOrCreate creates or reuses an AES256-GCM key in the Android Keystore and
                // returns its alias string, which is what gets stored as the token.
                final String instanceId = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                deviceToken = instanceId;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            AnalyticsHelper.init(this);

            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                            .setDefaultFontPath(getResources().getString(R.string.font_regular))
                            .setFontAttrId(R.attr.fontPath)
                            .build()))
                    .build());
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            configureSettings();

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // Replaces the default socket factory for every HttpsURLConnection the process opens
            // from now on.
            HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // The callback can arrive before the constructor's result is assigned to
                        // the field, so the null check avoids a crash in that case.
                        if (textToSpeech != null) {
                            textToSpeech.setLanguage(Locale.getDefault());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void configureSettings() {
        AppSettings appSettings = new AppSettings();
        // Each base URL comes from a string resource and is used with plain string concatenation
        // below, so it must end with a slash.
        appSettings.nonTrackingBaseUrl = getString(R.string.BASE_URL_NON_TRACKING);
        appSettings.trackingBaseUrl = getString(R.string.BASE_URL_TRACKING);
        appSettings.cheerCardsBaseUrl = getString(R.string.BASE_URL_CHEER_CARDS);
        appSettings.fitnessBaseUrl = getString(R.string.BASE_URL_FITNESS);
        appSettings.ambassadorsBaseUrl = getString(R.string.BASE_URL_AMBASSADORS);

        appSettings.pastResultWithSearchBaseUrl = getString(R.string.BASE_URL_PAST_RESULT_WITH_SEARCH);

        appSettings.eventDate = "2022-10-16 09:00:00 GMT+2:00";
        appSettings.eventCode = "TAM2022";
        appSettings.trackedRunnersKey = "tracked_runners_2022";
        appSettings.trackedRunnersVrKey = "tracked_runners_vr_2022";
        appSettings.trackedRunnersCheckpointKey = "tracked_runners_checkpoint_2022";
        appSettings.trackedRunnersCheckpointVrKey = "tracked_runners_checkpoint_vr_2022";
        appSettings.limit = 100000;
        appSettings.pushBaseUrl = getString(R.string.PUSH_BASE_URL);
        appSettings.pushSenderId = "YOUR_PUSH_SENDER_ID";
        appSettings.ambassadorsEnabled = false;
        appSettings.cheerCardsEnabled = false;
        appSettings.fitnessEnabled = false;
        appSettings.analyticsEnabled = true;
        appSettings.notificationsEnabled = true;
        appSettings.debugMode = false;
        appSettings.trackingEnabled = true;
        appSettings.pastResultsEnabled = true;
        appSettings.searchEnabled = false;
        appSettings.photoEnabled = true;
        appSettings.liveTrackingEnabled = true;
        appSettings.language = "sv";
        appSettings.offlineMode = false;
        appSettings.resultsEnabled = true;
        appSettings.region = "mi";

        // Stored before the derived fields, because the lines below read their values back through
        // AppConfig.settings.
        AppConfig.settings = appSettings;
        String nonTrackingBaseUrl = AppConfig.settings.nonTrackingBaseUrl;
        String trackingBaseUrl = AppConfig.settings.trackingBaseUrl;
        String cheerCardsBaseUrl = AppConfig.settings.cheerCardsBaseUrl;
        AppConfig.BASE_URL_PAST_RESULT_WITH_SEARCH = AppConfig.settings.pastResultWithSearchBaseUrl;
        // Paths are appended directly: a base of "X/" gives
        // "X/SocialSupport/webresources/generic/".
        AppConfig.SOCIAL_SUPPORT_URL = nonTrackingBaseUrl + "SocialSupport/webresources/generic/";
        AppConfig.ROUTE_URL = nonTrackingBaseUrl + "MarathonProductRoute/webresources/generic/";
        AppConfig.COMMON_URL = nonTrackingBaseUrl + "MarathonProduct_MW/webresources/common/";
        AppConfig.TRACKING_GENERIC_URL = trackingBaseUrl + "MarathonProduct_MW/webresources/generic/";
        AppConfig.SOCIAL_SUPPORT_GENERIC_URL = nonTrackingBaseUrl + "SocialSupport/webresources/generic/";
        AppConfig.PUSH_URL = "https://push.marathon.example/";
        AppConfig.TRACKING_URL = trackingBaseUrl + "MarathonProduct_MW/webresources/generic/";
        AppConfig.BASE_URL_CHEER_CARDS = cheerCardsBaseUrl;
        AppConfig.NON_TRACKING_COMMON_URL = nonTrackingBaseUrl + "MarathonProduct_MW/webresources/common/";
        // Depends on the previous line and must stay after it, or it copies an old value.
        AppConfig.BASE_URL_CMS = AppConfig.NON_TRACKING_COMMON_URL;
        // Built from BASE_URL_CHEER_CARDS, so it must follow the assignment two lines up.
        AppConfig.CHEER_CARDS_URL = AppConfig.BASE_URL_CHEER_CARDS + "public/index.html?";
        AppConfig.DIGITAL_CERTIFICATE_URL = trackingBaseUrl + "DigitalCertificate/webresources/generic/";
        AppConfig.PUSH_BASE_URL = AppConfig.settings.pushBaseUrl;
        // Hosts are taken from the same base URLs the paths above use, so the two stay consistent.
        AppConfig.NON_TRACKING_HOST = AppConfig.Companion.hostOf(nonTrackingBaseUrl);
        AppConfig.TRACKING_HOST = AppConfig.Companion.hostOf(trackingBaseUrl);
        AppConfig.CHEER_CARDS_HOST = AppConfig.Companion.hostOf(cheerCardsBaseUrl);
        AppConfig.PUSH_HOST = AppConfig.Companion.hostOf(AppConfig.PUSH_BASE_URL);
        AppConfig.EVENT_DATE = AppConfig.settings.eventDate;
        AppConfig.EVENT_CODE = AppConfig.settings.eventCode;
        AppConfig.TRACKED_RUNNERS_KEY = AppConfig.settings.trackedRunnersKey;
        AppConfig.TRACKED_RUNNERS_VR_KEY = AppConfig.settings.trackedRunnersVrKey;
        AppConfig.TRACKED_RUNNERS_CHECKPOINT_KEY = AppConfig.settings.trackedRunnersCheckpointKey;
        AppConfig.TRACKED_RUNNERS_CHECKPOINT_VR_KEY = AppConfig.settings.trackedRunnersCheckpointVrKey;
        AppConfig.Companion.setLIMIT(AppConfig.settings.limit);
        AppConfig.AMBASSADORS_ENABLED = AppConfig.settings.ambassadorsEnabled;
        AppConfig.CHEER_CARDS_ENABLED = AppConfig.settings.cheerCardsEnabled;
        // CustomProgressBar reads this flag when it is built to choose between the animated loader
        // and the plain bar.
        AppConfig.ANALYTICS_ENABLED = AppConfig.settings.analyticsEnabled;
        AppConfig.PAST_RESULTS_ENABLED = AppConfig.settings.pastResultsEnabled;
        AppConfig.SEARCH_ENABLED = AppConfig.settings.searchEnabled;
        AppConfig.PHOTO_ENABLED = AppConfig.settings.photoEnabled;
        // Copies the flag from the runtime object that attachBaseContext stored, ahead of the
        // second refresh call.
        AppConfig.RUNTIME_ENABLED = AppConfig.runtime.enabled;
        AppConfig.Companion.refresh();
        // These two flags are set after refresh, so refresh does not see their new values.
        AppConfig.OFFLINE_MODE = AppConfig.settings.offlineMode;
        AppConfig.RESULTS_ENABLED = AppConfig.settings.resultsEnabled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the analytics helper setup again on every configuration change, such as a rotation
        // or a locale change.
        AnalyticsHelper.init(this);
        final String language = newConfig.locale.getLanguage();
    }
}
