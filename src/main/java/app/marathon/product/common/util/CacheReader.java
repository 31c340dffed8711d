package app.marathon.product.common.util;

/**
 * Builds the keys under which config values are stored: a module with tag "x" is kept under "xNew".
 */
public final class CacheReader {
    private CacheReader() {
    }

    public static String keyFor(String tag) {
        return tag + "New";
    }
}
