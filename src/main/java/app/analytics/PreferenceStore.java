/*
 * Reads and writes app settings in one EncryptedSharedPreferences file named after the package,
 * with keys encrypted under AES256-SIV and values under AES256-GCM. Every accessor goes through
 * getPreferences, which builds that instance on first use and caches it in the static preferences
 * field. The master key alias is kept in MarathonApplication.deviceToken. Writes use apply(), and
 * the API key entry is filtered on both write and read against two values from AppConfig.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.Gson;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import app.landing.LandingOption;
import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class PreferenceStore {
    public static SharedPreferences preferences;

    /**
     * An absent key reads as false.
     */
    public static final boolean getBoolean(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return getPreferences(context).getBoolean(key, false);
    }

    public static final boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * The key is not null-checked here, and an absent key reads as 0.
     */
    public static final int getInt(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPreferences(context).getInt(key, 0);
    }

    /**
     * Returns "0" both when the key is absent and when it holds null, so callers cannot tell a
     * missing entry from a stored "0".
     */
    public static final String getString(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences preferences = getPreferences(context);
        String string;
        if (preferences.contains(key)) {
            string = preferences.getString(key, null);
            if (string != null) return string;
            return "0";
        }
        return "0";
    }

    // For the API key, only one of the two known values is returned.
    public static final String getStoredValue(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        String storedValue = null;
        // AppConfig.API_KEY is matched ignoring case, so any casing of it takes this branch. A
        // stored string equal to neither known value gives null, and so does an absent entry.
        if (StringsKt.equals(key, AppConfig.API_KEY, true)) {
            String matchedValue = null;
            if (key != null) {
                if (StringsKt.equals(key, AppConfig.API_KEY, true)) {
                    SharedPreferences preferences = getPreferences(context);
                    String string = preferences.getString(key, null);
                    if (string != null) {
                        if (Intrinsics.areEqual(string, AppConfig.PRIMARY_API_KEY_VALUE)) {
                            matchedValue = AppConfig.PRIMARY_API_KEY_VALUE;
                        } else {
                            if (Intrinsics.areEqual(string, AppConfig.SECONDARY_API_KEY_VALUE)) {
                                matchedValue = AppConfig.SECONDARY_API_KEY_VALUE;
                            }
                        }
                        storedValue = matchedValue;
                    }
                    return storedValue;
                }
            }
            return null;
        }
        // Any other key returns its stored string, or null when the key is absent. A non-string
        // value under the key makes getString throw ClassCastException.
        SharedPreferences sharedPreferences = getPreferences(context);
        if (!sharedPreferences.contains(key)) {
            return storedValue;
        }
        storedValue = sharedPreferences.getString(key, null);
        return storedValue;
    }

    public static final void putBoolean2(Context context, String key, boolean value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * These public entry points only delegate to putBoolean2 and putString2.
     */
    public static final void putBoolean(Context context, String key, boolean value) {
        putBoolean2(context, key, value);
    }

    public static final void putString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    public static final void putString2(Context context, String key, String value) {
        Intrinsics.checkNotNullParameter(context, "context");
        // For the API key, a null value is ignored and the old entry is kept. For other keys,
        // putString with null removes the entry, as SharedPreferences defines.
        if (StringsKt.equals(key, AppConfig.API_KEY, true)) {
            if (!(value == null) && key != null) {
                if (StringsKt.equals(key, AppConfig.API_KEY, true)) {
                    getPreferences(context).edit().putString(key, value).apply();
                }
            }
        } else {
            getPreferences(context).edit().putString(key, value).apply();
        }
    }


    public static final void putInt2(Context context, String key, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores the list as a Gson JSON string under key; a null list is written as the JSON text
     * null.
     */
    public static final void putList(Context context, String key, List<LandingOption> value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        SharedPreferences preferences = getPreferences(context);
        String preferenceString = new Gson().toJson(value);
        preferences.edit().putString(key, preferenceString).apply();
    }



    public static final void putIntValue(Context context, String key, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        getPreferences(context).edit().putInt(key, value).apply();
    }


    /**
     * The first call creates the encrypted store and creates or reuses the AES256-GCM master key.
     * Later calls return the cached instance, so all methods share one object and ignore the
     * context passed to them.
     */
    public static final SharedPreferences getPreferences(Context context) {
        try {
            SharedPreferences sharedPreferences;
            sharedPreferences = preferences;
            if (sharedPreferences == null) {
                sharedPreferences = EncryptedSharedPreferences.create(context.getPackageName(), MarathonApplication.deviceToken != null ? MarathonApplication.deviceToken : (MarathonApplication.deviceToken = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)), context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                preferences = sharedPreferences;
            }
            Intrinsics.checkNotNull(sharedPreferences);
            return sharedPreferences;
        } catch (Throwable thrown) {
            // Setup failures such as GeneralSecurityException or IOException reach the caller
            // unchanged, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the encrypted preferences setup unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
