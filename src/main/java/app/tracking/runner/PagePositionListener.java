/*
 * Saves the view pager's scroll page as an int under "PAGE_POSITION_SCROLL", the same key
 * CompareToggleListener reads through PreferenceStore.getInt. Of the three pager callbacks, only
 * onPageScrolled does anything. On first use it builds an encrypted preference store from the host
 * activity's context and caches it in PreferenceStore.preferences. The master key alias it needs
 * is cached the same way in MarathonApplication.deviceToken, so later callbacks reuse both.
 */
package app.tracking.runner;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import com.brimeria.marathon2014.common.utils.MarathonApplication;
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.analytics.PreferenceStore;

public final class PagePositionListener implements ViewPager.OnPageChangeListener {

    /**
     * Host activity; its context names the preference file and is passed in when the encrypted
     * store is created.
     */
    public final TrackingSplitDetailsMultipleRunnersActivity activity;

    public PagePositionListener(TrackingSplitDetailsMultipleRunnersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    /**
     * Called many times while the pager moves; position is the leftmost visible page, so a swipe
     * from page 0 to page 1 stores 0 until the pager settles, then stores 1.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        try {
            Context context = this.activity.getMContext();
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences preferences = PreferenceStore.preferences;
            // Create the encrypted preference store on first use
            if (preferences == null) {
                String packageName = context.getPackageName();
                String masterKeyAlias = MarathonApplication.deviceToken;
                // The alias is created only while the static field is null, so every later store
                // creation in the process uses the same master key.
                if (masterKeyAlias == null) {
                    masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                    MarathonApplication.deviceToken = masterKeyAlias;
                }
                Intrinsics.checkNotNull(masterKeyAlias);
                // Keys use AES256-SIV, which is deterministic, so the same preference name always
                // maps to the same stored entry; values use AES256-GCM.
                preferences = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                PreferenceStore.preferences = preferences;
            }
            Intrinsics.checkNotNull(preferences);
            // apply() commits in the background, so the frequent scroll callbacks do not wait on
            // disk writes.
            preferences.edit().putInt("PAGE_POSITION_SCROLL", position).apply();
        } catch (Throwable error) {
            // Checked exceptions from key or store creation leave this method as they are, even
            // though onPageScrolled declares none.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
