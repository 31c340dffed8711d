package app.marathon.product.common.util;

import android.content.Context;

import app.analytics.PreferenceStore;

/**
 * Cache keys and cache ages, under every name the app calls them by. A config value is stored under
 * its tag + "New"; a per-language file under key + "_" + language; a cache's save time under its
 * name + "_savedAt".
 */
public final class CacheReader {
    /** How long a saved cache counts as fresh. */
    public static final long VALIDITY_MS = 30 * 60 * 1000L;

    private CacheReader() {
    }

    /** The key a config value (tag) is stored under. */
    public static String key(String tag) {
        return tag + "New";
    }

    public static String read(String tag) {
        return key(tag);
    }

    public static String buildKey(String tag) {
        return key(tag);
    }

    public static String keyFor(String tag) {
        return key(tag);
    }

    /** The key of a cache that is kept per language (or per user, region, ...). */
    public static String getFileName(String name, String lang) {
        return name + "_" + lang;
    }

    public static String getKey(String name, String lang) {
        return getFileName(name, lang);
    }

    public static String read(String name, String lang) {
        return getFileName(name, lang);
    }

    public static String buildKey(String name, String lang) {
        return getFileName(name, lang);
    }

    public static String keyFor(String name, String lang) {
        return getFileName(name, lang);
    }

    public static String mapKey(String key, String region) {
        return getFileName(key, region);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Notes that the cache `name` was saved now. */
    public static void saveCacheTime(Context context, String name) {
        PreferenceStore.putString2(context, name + "_savedAt", String.valueOf(System.currentTimeMillis()));
    }

    public static void touch(Context context, String name) {
        saveCacheTime(context, name);
    }

    /** Whether the cache `name` was saved less than VALIDITY_MS ago. */
    public static boolean isCacheValid(Context context, String name) {
        String savedAt = PreferenceStore.getStoredValue(context, name + "_savedAt");
        if (savedAt == null) return false;
        try {
            return System.currentTimeMillis() - Long.parseLong(savedAt) < VALIDITY_MS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isFresh(Context context, String name) {
        return isCacheValid(context, name);
    }
}
