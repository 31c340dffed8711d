package app.analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.UUID;

import app.config.AppConfig;

/**
 * Identifiers of this device for the backend. The device id needs the phone-state permission and
 * is kept under "IMEI_NO" once read; the UUID is made once and kept under "DEVICE_UUID".
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The device id, or null while the phone-state permission is not granted. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String stored = PreferenceStore.getStoredValue(context, "IMEI_NO");
        if (stored != null) return stored;
        if (!hasPhoneStatePermission(context)) return null;
        String id = null;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = telephony != null ? telephony.getDeviceId() : null;
        } catch (SecurityException e) {
            // Newer systems keep the IMEI from apps: the secure Android id stands for it.
        }
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id != null) PreferenceStore.putString2(context, "IMEI_NO", id);
        return id;
    }

    /** Push needs a push backend configured and notifications on in the app's settings. */
    public static boolean isPushSupported(Context context) {
        return AppConfig.PUSH_BASE_URL != null
                && (AppConfig.settings == null || AppConfig.settings.notificationsEnabled);
    }

    public static String getDeviceUuid(Activity activity) {
        String uuid = PreferenceStore.getStoredValue(activity, "DEVICE_UUID");
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PreferenceStore.putString2(activity, "DEVICE_UUID", uuid);
        }
        return uuid;
    }

    public static String getUuid(Activity activity) {
        return getDeviceUuid(activity);
    }
}
