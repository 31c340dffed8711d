package app.marathon.product.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.PreferenceStore;

/**
 * The app's one cache store, under every name the app calls it by: strings kept in the app's
 * encrypted preferences (PreferenceStore). A read gives null when nothing is stored.
 */
public final class CacheWriter {
    /** The encrypted preferences, once a model has opened them itself. */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences prefs;

    private CacheWriter() {
    }

    public static String getValue(Context context, String key) {
        return PreferenceStore.getStoredValue(context, key);
    }

    public static String getString(Context context, String key) {
        return getValue(context, key);
    }

    public static String getCached(Context context, String key) {
        return getValue(context, key);
    }

    public static String get(Context context, String key) {
        return getValue(context, key);
    }

    public static String read(Context context, String key) {
        return getValue(context, key);
    }

    public static String readFile(Context context, String key) {
        return getValue(context, key);
    }

    public static void putValue(Context context, String key, String value) {
        PreferenceStore.putString2(context, key, value);
    }

    public static void put(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static void write(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static void writeFile(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        putValue(context, key, value);
    }
}
