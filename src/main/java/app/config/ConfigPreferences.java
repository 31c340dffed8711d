package app.config;

import android.content.Context;

import app.analytics.PreferenceStore;

/**
 * Reads the config values that the Time call stores (module tag + "New").
 */
public final class ConfigPreferences {
    private ConfigPreferences() {
    }

    public static String getString(Context context, String key) {
        return PreferenceStore.getStoredValue(context, key);
    }
}
