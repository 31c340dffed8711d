package app.marathon.product.common.util;

import android.content.Context;

/**
 * Cache keys and cache freshness, for every name the code uses. A key of one name (a master-data
 * tag) is the name plus "New", where PreferenceStore readers look for it; a key of a name and a
 * qualifier (a language, a user name, a region) is both joined by "_". Whatever the builder's name,
 * the same arguments give the same key, so CacheWriter finds what was stored under it.
 */
public final class CacheReader {
    /** How long a cached reply counts as fresh (isFresh, isCacheValid). */
    public static final long VALIDITY_MS = 60 * 60 * 1000L;

    private CacheReader() {
    }

    public static String keyFor(String name) { return name + "New"; }
    public static String key(String name) { return keyFor(name); }
    public static String buildKey(String name) { return keyFor(name); }
    public static String read(String name) { return keyFor(name); }

    public static String keyFor(String name, String qualifier) { return name + "_" + qualifier; }
    public static String buildKey(String name, String qualifier) { return keyFor(name, qualifier); }
    public static String getKey(String name, String qualifier) { return keyFor(name, qualifier); }
    public static String getFileName(String name, String qualifier) { return keyFor(name, qualifier); }
    public static String read(String name, String qualifier) { return keyFor(name, qualifier); }
    public static String mapKey(String name, String region) { return keyFor(name, region); }

    public static boolean isEmpty(String value) { return value == null || value.trim().isEmpty(); }
    public static boolean isNotEmpty(String value) { return !isEmpty(value); }

    /** Records now as the time the entry under key was cached. */
    public static void touch(Context context, String key) {
        CacheWriter.store(context).edit().putLong(key + "_time", System.currentTimeMillis()).apply();
    }

    public static void saveCacheTime(Context context, String key) { touch(context, key); }

    /** Whether the entry under key was cached less than VALIDITY_MS ago. */
    public static boolean isFresh(Context context, String key) {
        long time = CacheWriter.store(context).getLong(key + "_time", 0L);
        return time > 0 && System.currentTimeMillis() - time < VALIDITY_MS;
    }

    public static boolean isCacheValid(Context context, String key) { return isFresh(context, key); }
}
