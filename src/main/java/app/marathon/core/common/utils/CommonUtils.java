package app.marathon.core.common.utils;

import android.content.Context;

import app.analytics.EmailHelper;
import app.analytics.PreferenceStore;

/**
 * Marks which cached data sets have been saved, and checks tokens.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Whether the data set under this key was saved (see markSaved). */
    public static boolean hasValue(Context context, String key) {
        return PreferenceStore.getBoolean(context, key + "Saved");
    }

    public static void markSaved(Context context, String key) {
        PreferenceStore.putBoolean2(context, key + "Saved", true);
    }

    public static boolean isValidToken(String token) {
        return EmailHelper.Companion.hasContent(token);
    }
}
