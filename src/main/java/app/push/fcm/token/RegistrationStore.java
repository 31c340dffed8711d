/*
 * Reads and writes the push registration id under the "REG_KEY" preference through
 * PreferenceStore.
 */
package app.push.fcm.token;

import android.annotation.SuppressLint;
import android.content.Context;

import app.analytics.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationStore {
    public static final String getRegistrationId(Context context) {
        String value = PreferenceStore.getStoredValue(context, "REG_KEY");
        // A null from PreferenceStore throws NullPointerException here, so callers only ever
        // receive a non-null string.
        Intrinsics.checkNotNull(value);
        return value;
    }

    @SuppressLint({"ApplySharedPref"})
    public static final void saveRegistrationId(Context context, String str) {
        PreferenceStore.putString2(context, "REG_KEY", str);
    }
}
