package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.CompoundButton;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

import d0.s.c.h;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.EmailHelper;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.product.core.common.config.AppConfig;

import java.util.Locale;

/**
 * Flips the app between the default and alternate language, saves the choice, and restarts the
 * main screen.
 */
public final class LanguageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment host;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String storedLang;
        // Analytics is sent only when a network is available.
        if (NetworkUtils.isNetworkAvailable(this.host.O1())) {
            AnalyticsLogger.logEvent(this.host.O1(), AnalyticsEvent.AndroidSettingsChangeLanguage);
        }
        Activity hostActivity = this.host.O1();
        String prefValue = null;

        if (hostActivity != null) {
            storedLang = PreferenceStore.getString(hostActivity, AppConfig.PREF_APP_LANGUAGE);
        } else {
            storedLang = null;
        }

        h.c(storedLang);
        // A stored value that fails this check is treated as the default language.
        if (!EmailHelper.INSTANCE.isValid(storedLang)) {
            storedLang = AppConfig.DEFAULT_LANGUAGE;
        }

        this.host.updateLanguageView(storedLang);
        Context context = this.host.O1();
        if (storedLang != null && context != null) {
            AppConfig.Companion companion = AppConfig.Companion;
            // Switch to the other of the two supported languages
            String key;
            // Each change moves to the other language: default becomes alternate, anything else
            // becomes default.
            if (h.a(AppConfig.DEFAULT_LANGUAGE, storedLang)) {
                key = companion.getAlternateLanguageCode();
            } else {
                key = companion.getDefaultLanguageCode();
            }

            h.e(context, "context");
            h.e(key, "lang");
            h.c(key);

            if (a0.a.a.n(key, companion.getDefaultLanguageCode(), true)) {
                prefValue = AppConfig.DEFAULT_LANGUAGE;
            } else if (a0.a.a.n(key, companion.getAlternateLanguageCode(), true)) {
                prefValue = AppConfig.ALTERNATE_LANGUAGE;
            }

            // If key matches neither code, the stored preference is left unchanged.
            if (prefValue != null) {
                PreferenceStore.putString(context, AppConfig.PREF_APP_LANGUAGE, prefValue);
            }

            h.c(key);
            Locale locale2 = new Locale(key);
            // Changes the process-wide default locale, not only this screen's locale.
            Locale.setDefault(locale2);

            Resources res = context.getResources();
            h.d(res, "res");

            Configuration config = res.getConfiguration();
            Configuration config2 = new Configuration(config);
            config2.setLocale(locale2);
            Context ctx = context.createConfigurationContext(config2);
            h.d(ctx, "context.createConfigurationContext(config)");

        }
        // Runs even when the context is null, so the restart happens without any language change.
        SettingsFragment settingsFragment = this.host;
        Activity activity = settingsFragment.O1();
        settingsFragment
                .M1(new Intent(activity, MainActivityWithDrawer.class).addFlags(268468224));
    }

    public LanguageSwitchListener(SettingsFragment settingsFragment) {
        this.host = settingsFragment;
    }
}
