/*
 * Flips the app between its default and alternate language whenever the settings switch changes,
 * whatever its checked state. It reads the stored language preference, updates the fragment's
 * language view with that stored value, writes the preference value for the other language and
 * sets the JVM default locale. It then restarts the main drawer activity in a fresh task so that
 * screens are rebuilt. An analytics event is logged first, and only while a network is available.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.CompoundButton;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.EmailHelper;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.config.AppConfig;

import java.util.Locale;

public final class LanguageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment host;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String storedLang;
        // The analytics event is sent only while online. The language switch itself does not
        // depend on the network.
        if (NetworkUtils.isNetworkAvailable(this.host.requireActivity())) {
            AnalyticsLogger.logEvent(this.host.requireActivity(), AnalyticsEvent.AndroidSettingsChangeLanguage);
        }
        Activity hostActivity = this.host.requireActivity();
        String prefValue = null;

        if (hostActivity != null) {
            storedLang = PreferenceStore.getString(hostActivity, AppConfig.PREF_APP_LANGUAGE);
        } else {
            storedLang = null;
        }

        // A null stored value throws here. A value for which hasContent reports false falls back
        // to DEFAULT_LANGUAGE.
        Intrinsics.checkNotNull(storedLang);
        if (!EmailHelper.Companion.hasContent(storedLang)) {
            storedLang = AppConfig.DEFAULT_LANGUAGE;
        }

        this.host.updateLanguageView(storedLang);
        Context context = this.host.requireActivity();
        if (storedLang != null && context != null) {
            AppConfig.Companion companion = AppConfig.Companion;
            // Switch to the other of the two supported languages
            String key;
            // If the stored value equals DEFAULT_LANGUAGE the alternate code is chosen, otherwise
            // the default code, so each change swaps between the two.
            if (Intrinsics.areEqual(AppConfig.DEFAULT_LANGUAGE, storedLang)) {
                key = companion.getAlternateLanguageCode();
            } else {
                key = companion.getDefaultLanguageCode();
            }

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(key, "lang");
            Intrinsics.checkNotNull(key);

            // Maps the chosen code back to the value kept in preferences, ignoring case. A code
            // that matches neither leaves prefValue null, and the preference is then left
            // unchanged.
            if (StringsKt.equals(key, companion.getDefaultLanguageCode(), true)) {
                prefValue = AppConfig.DEFAULT_LANGUAGE;
            } else if (StringsKt.equals(key, companion.getAlternateLanguageCode(), true)) {
                prefValue = AppConfig.ALTERNATE_LANGUAGE;
            }

            if (prefValue != null) {
                PreferenceStore.putString2(context, AppConfig.PREF_APP_LANGUAGE, prefValue);
            }

            Intrinsics.checkNotNull(key);
            // The locale is built from the language code and becomes the process default before
            // the activity restarts.
            Locale locale2 = new Locale(key);
            Locale.setDefault(locale2);

            Resources res = context.getResources();
            Intrinsics.checkNotNullExpressionValue(res, "res");

            Configuration config = res.getConfiguration();
            Configuration config2 = new Configuration(config);
            config2.setLocale(locale2);
            Context ctx = context.createConfigurationContext(config2);
            Intrinsics.checkNotNullExpressionValue(ctx, "context.createConfigurationContext(config)");

        }
        SettingsFragment settingsFragment = this.host;
        Activity activity = settingsFragment.requireActivity();
        // NEW_TASK combined with CLEAR_TASK finishes the current activity stack, so the main
        // screen starts again under the new default locale.
        settingsFragment
                .startActivity(new Intent(activity, MainActivityWithDrawer.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public LanguageSwitchListener(SettingsFragment settingsFragment) {
        this.host = settingsFragment;
    }
}
