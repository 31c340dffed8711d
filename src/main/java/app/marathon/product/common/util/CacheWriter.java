package app.marathon.product.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.PreferenceStore;

/**
 * Values the models keep between runs, in the app's one encrypted preferences file.
 */
public final class CacheWriter {
    /** The encrypted preferences, once a model has opened them itself. */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences prefs;

    private CacheWriter() {
    }

    /** The stored text, or null when the key is absent. */
    public static String getValue(Context context, String key) {
        return PreferenceStore.getStoredValue(context, key);
    }

    public static void putValue(Context context, String key, String value) {
        PreferenceStore.putString2(context, key, value);
    }

    public static void put(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static String read(Context context, String key) {
        return getValue(context, key);
    }
}
