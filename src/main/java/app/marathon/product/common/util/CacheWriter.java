package app.marathon.product.common.util;

import android.content.Context;

import app.analytics.PreferenceStore;

/**
 * Cached texts (JSON replies, config values) under the keys CacheReader builds, all in the app's one
 * encrypted preferences store (PreferenceStore), whatever name a caller uses. Reads give null for an
 * absent key or a null context.
 */
public final class CacheWriter {
    private CacheWriter() {
    }

    public static String get(Context context, String key) {
        return context == null || key == null ? null : PreferenceStore.getStoredValue(context, key);
    }

    public static void put(Context context, String key, String value) {
        if (context != null && key != null) PreferenceStore.putString2(context, key, value);
    }

    public static String getValue(Context context, String key) {
        return get(context, key);
    }

    public static String getString(Context context, String key) {
        return get(context, key);
    }

    public static String getCached(Context context, String key) {
        return get(context, key);
    }

    public static String read(Context context, String key) {
        return get(context, key);
    }

    public static String readFile(Context context, String key) {
        return get(context, key);
    }

    public static void putValue(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void write(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void writeFile(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        put(context, key, value);
    }
}
