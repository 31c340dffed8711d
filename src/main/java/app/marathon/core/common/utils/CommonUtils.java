package app.marathon.core.common.utils;

import android.content.Context;

import app.marathon.product.common.util.CacheReader;

/**
 * Small checks the models share: whether a cache was saved recently, and whether a token is usable.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Whether the cache `name` was saved (markSaved) within CacheReader.MAX_AGE_MILLIS. */
    public static boolean hasValue(Context context, String name) {
        return CacheReader.isCacheValid(context, name);
    }

    public static void markSaved(Context context, String name) {
        CacheReader.saveCacheTime(context, name);
    }

    public static boolean isValidToken(String token) {
        return CacheReader.isNotEmpty(token);
    }
}
