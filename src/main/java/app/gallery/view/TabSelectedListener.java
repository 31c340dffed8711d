/*
 * Records the selected results tab on ResultsFragment and persists its index under tabPosition.
 * The index goes into the app-wide encrypted SharedPreferences held in
 * PreferenceStore.preferences. If that shared instance is still null, it is created here, using
 * the package name as the file name and a master key alias cached in
 * MarathonApplication.deviceToken. The new instance is then stored back in PreferenceStore so
 * later callers reuse it. Tab 0 and the other tabs run the same steps in separate blocks.
 */
package app.gallery.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.tabs.TabLayout;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.PreferenceStore;

/**
 * Tab listener for ResultsFragment; only onTabSelected does work, the others only check the tab.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * Receives the selected index in its selectedTab field and supplies the Activity used as
     * context.
     */
    public final ResultsFragment fragment;

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    // Stores the selected tab index in the encrypted preferences, creating them on first use
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        SharedPreferences preferences;
        try {
            Intrinsics.checkNotNullParameter(tab, "tab");
            ResultsFragment resultsFragment = this.fragment;
            // The fragment's field is updated before anything is persisted, so it holds the new
            // tab even if creating the preferences throws.
            resultsFragment.selectedTab = tab.getPosition();
            if (resultsFragment.selectedTab == 0) {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                Context context = this.fragment.requireActivity();
                int tabPosition = this.fragment.selectedTab;
                Intrinsics.checkNotNullParameter(context, "context");
                preferences = PreferenceStore.preferences;
                if (preferences == null) {
                    String packageName = context.getPackageName();
                    // The alias is created at most once per process here: MasterKeys.getOrCreate
                    // makes or fetches an AES256-GCM key in the Android Keystore and returns its
                    // alias, which is then cached.
                    String masterKeyAlias = MarathonApplication.deviceToken;
                    if (masterKeyAlias == null) {
                        masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                        MarathonApplication.deviceToken = masterKeyAlias;
                    }
                    Intrinsics.checkNotNull(masterKeyAlias);
                    // Key names are encrypted deterministically with AES256-SIV so the same name
                    // always finds its entry, while values use AES256-GCM.
                    SharedPreferences created = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    // Caching the instance in PreferenceStore means the keystore and file setup
                    // happen only on the first selection.
                    PreferenceStore.preferences = created;
                    preferences = created;
                }
                Intrinsics.checkNotNull(preferences);
                // apply writes asynchronously, so the call returns before the value reaches disk.
                preferences.edit().putInt("tabPosition", tabPosition).apply();
                return;
            }
            // Same steps as the tab-0 block, for every other tab index.
            Context otherContext = this.fragment.requireActivity();
            int otherTabPosition = this.fragment.selectedTab;
            Intrinsics.checkNotNullParameter(otherContext, "context");
            preferences = PreferenceStore.preferences;
            if (preferences == null) {
                String otherPackageName = otherContext.getPackageName();
                String otherMasterKeyAlias = MarathonApplication.deviceToken;
                if (otherMasterKeyAlias == null) {
                    otherMasterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                    MarathonApplication.deviceToken = otherMasterKeyAlias;
                }
                Intrinsics.checkNotNull(otherMasterKeyAlias);
                SharedPreferences otherCreated = EncryptedSharedPreferences.create(otherPackageName, otherMasterKeyAlias, otherContext,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                PreferenceStore.preferences = otherCreated;
                preferences = otherCreated;
            }
            Intrinsics.checkNotNull(preferences);
            preferences.edit().putInt("tabPosition", otherTabPosition).apply();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    public TabSelectedListener(ResultsFragment resultsFragment) {
        this.fragment = resultsFragment;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op at run time, so the original throwable propagates as
        // is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
