package app.analytics;

/**
 * Checks a stored language code: two lower-case letters, as "en" or "sv".
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static boolean isValidLanguage(String language) {
        return language != null && language.matches("[a-z]{2}");
    }
}
