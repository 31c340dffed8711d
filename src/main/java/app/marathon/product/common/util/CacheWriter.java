package app.marathon.product.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.PreferenceStore;

/**
 * The app's cache: one store (the encrypted preferences of PreferenceStore) under every name the
 * code writes and reads it by. A value written by any writer is read back by any reader with the
 * same key; readers return null for a missing key or a null context.
 */
public final class CacheWriter {
    /** The store, once opened (the code also opens it itself under either name). */
    public static SharedPreferences prefs;
    public static SharedPreferences sharedPreferences;

    private CacheWriter() {
    }

    static SharedPreferences store(Context context) {
        return PreferenceStore.getPreferences(context);
    }

    public static void put(Context context, String key, String value) {
        if (context != null && key != null) store(context).edit().putString(key, value).apply();
    }

    public static void write(Context context, String key, String value) { put(context, key, value); }
    public static void save(Context context, String key, String value) { put(context, key, value); }
    public static void writeFile(Context context, String key, String value) { put(context, key, value); }
    public static void putValue(Context context, String key, String value) { put(context, key, value); }

    public static String get(Context context, String key) {
        return context == null || key == null ? null : store(context).getString(key, null);
    }

    public static String read(Context context, String key) { return get(context, key); }
    public static String readFile(Context context, String key) { return get(context, key); }
    public static String getValue(Context context, String key) { return get(context, key); }
    public static String getString(Context context, String key) { return get(context, key); }
    public static String getCached(Context context, String key) { return get(context, key); }
}
