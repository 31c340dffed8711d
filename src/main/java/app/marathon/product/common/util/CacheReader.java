package app.marathon.product.common.util;

import android.content.Context;

import app.analytics.PreferenceStore;

/**
 * Cache keys and their freshness. One key function under every name the code calls it by: a single
 * name becomes name + "New" (how the config modules are stored), a name and a qualifier (module or
 * language) become name + "_" + qualifier. A key's freshness stamp is kept beside it in the app's
 * encrypted preferences, the one store CacheWriter writes to.
 */
public final class CacheReader {
    /** How long a stamped entry counts as fresh. */
    public static final long MAX_AGE_MILLIS = 60 * 60 * 1000L;
    /** Suffix of the key under which a key's stamp (System.currentTimeMillis) is kept. */
    public static final String STAMP_SUFFIX = "_cachedAt";

    private CacheReader() {
    }

    public static String buildKey(String name) {
        return name + "New";
    }

    public static String key(String name) {
        return buildKey(name);
    }

    public static String keyFor(String name) {
        return buildKey(name);
    }

    public static String read(String name) {
        return buildKey(name);
    }

    public static String buildKey(String name, String qualifier) {
        return name == null ? null : qualifier == null ? name : name + "_" + qualifier;
    }

    public static String keyFor(String name, String qualifier) {
        return buildKey(name, qualifier);
    }

    public static String getFileName(String name, String qualifier) {
        return buildKey(name, qualifier);
    }

    public static String getKey(String name, String qualifier) {
        return buildKey(name, qualifier);
    }

    public static String read(String name, String qualifier) {
        return buildKey(name, qualifier);
    }

    /** The key of a value kept per region; an empty region gives the key itself. */
    public static String mapKey(String key, String region) {
        return isEmpty(region) ? key : buildKey(key, region);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Stamps the key as written now. */
    public static void touch(Context context, String key) {
        if (context == null || key == null) return;
        PreferenceStore.getPreferences(context).edit().putLong(key + STAMP_SUFFIX, System.currentTimeMillis()).apply();
    }

    public static void saveCacheTime(Context context, String key) {
        touch(context, key);
    }

    /** Whether the key was stamped less than MAX_AGE_MILLIS ago. */
    public static boolean isFresh(Context context, String key) {
        if (context == null || key == null) return false;
        long stamp = PreferenceStore.getPreferences(context).getLong(key + STAMP_SUFFIX, -1);
        long age = System.currentTimeMillis() - stamp;
        return stamp >= 0 && age >= 0 && age < MAX_AGE_MILLIS;
    }

    public static boolean isCacheValid(Context context, String key) {
        return isFresh(context, key);
    }
}
