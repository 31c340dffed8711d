/*
 * Click listener on a QuickLinksFragment that saves a default quick-link selection and moves to
 * the main drawer screen. Modes 0 and 1 run the same steps and differ only in the analytics event
 * logged when the network is available. Each mode builds a fresh list from the first three menu
 * elements and stores it as JSON in encrypted shared preferences. It then sets two boolean
 * preferences and starts MainActivityWithDrawer. The encrypted preferences and the master key
 * alias are created lazily and cached in static fields, so only the first click does the key store
 * work.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.Gson;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.landing.LandingOption;
import app.landing.MenuElements;
import app.landing.quicklinks.QuickLinksFragment;

import java.util.ArrayList;
import java.util.List;

public final class QuickLinksClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public QuickLinksClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View param) {
        // The try exists so that checked exceptions from MasterKeys and EncryptedSharedPreferences
        // can leave onClick, whose signature declares none; nothing is handled here.
        try {
            Intent intent;
            switch (mode) {
                case 0: {
                    // Only the logging depends on connectivity; saving and navigation below run
                    // without a network.
                    if (NetworkUtils.isNetworkAvailable(((QuickLinksFragment) target).requireActivity())) {
                        AnalyticsLogger.logEvent(((QuickLinksFragment) target).requireActivity(),
                                AnalyticsEvent.AndroidQuicklinkCustomiseLaterButton);
                    }
                    // The fragment's list is replaced rather than appended to, so an earlier
                    // selection is dropped. Example: five menu elements A to E give [A, B, C].
                    // With two or fewer elements the list stays empty and "[]" is saved.
                    List<LandingOption> menuElements = MenuElements.createElements();
                    ((QuickLinksFragment) target).quickLinks = new ArrayList<LandingOption>();
                    // The first three menu entries become the default quick links
                    if (menuElements.size() > 2) {
                        List<LandingOption> quickLinks = ((QuickLinksFragment) target).quickLinks;
                        quickLinks.add(menuElements.get(0));
                        List<LandingOption> quickLinks2 = ((QuickLinksFragment) target).quickLinks;
                        quickLinks2.add(menuElements.get(1));
                        List<LandingOption> quickLinks3 = ((QuickLinksFragment) target).quickLinks;
                        quickLinks3.add(menuElements.get(2));
                    }
                    Context context = ((QuickLinksFragment) target).getHostActivity();
                    List<LandingOption> selectedQuickLinks = ((QuickLinksFragment) target).quickLinks;
                    // The encrypted preferences are created once and cached in
                    // PreferenceStore.preferences. The master key alias is cached in
                    // MarathonApplication.deviceToken, so later clicks reuse both.
                    SharedPreferences preferences = PreferenceStore.preferences;
                    if (preferences == null) {
                        // The package name doubles as the name of the encrypted preference file.
                        String packageName = context.getPackageName();
                        String masterKeyAlias = MarathonApplication.deviceToken;
                        if (masterKeyAlias == null) {
                            // getOrCreate returns the alias of an AES256-GCM key in the Android
                            // key store, generating the key only if it is absent; it can throw
                            // GeneralSecurityException or IOException.
                            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                            MarathonApplication.deviceToken = masterKeyAlias;
                        }
                        // Key names are encrypted with deterministic AES256-SIV, so the same name
                        // always maps to the same stored entry; values use AES256-GCM.
                        preferences = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                        // The cache is set only after create succeeds, so a failure leaves it null
                        // and the next click tries again.
                        PreferenceStore.preferences = preferences;
                    }
                    // The stored JSON is an array of up to three serialized LandingOption objects,
                    // built with a new Gson on each click.
                    String json = new Gson().toJson(selectedQuickLinks);
                    // apply updates the in-memory values at once and writes to disk in the
                    // background, so the activity below starts without waiting for the write.
                    preferences.edit().putString("LandingQuickLinksSelectedOptions", json).apply();
                    // Both flags are set to true before navigation, with the host activity as
                    // context.
                    PreferenceStore.putBoolean2(((QuickLinksFragment) target).getHostActivity(), "SettingSkipToHome", true);
                    PreferenceStore.putBoolean2(((QuickLinksFragment) target).getHostActivity(), "FIRST_LAUNCH_DONE_2022", true);
                    intent = new Intent(
                            ((QuickLinksFragment) target).getHostActivity(),
                            MainActivityWithDrawer.class);
                    ((QuickLinksFragment) target).startActivity(intent);
                    break;
                }
                case 1: {
                    if (NetworkUtils.isNetworkAvailable(((QuickLinksFragment) target).requireActivity())) {
                        AnalyticsLogger.logEvent(((QuickLinksFragment) target).requireActivity(),
                                AnalyticsEvent.AndroidQuicklinkSkipToHome);
                    }
                    List<LandingOption> menuElements = MenuElements.createElements();
                    ((QuickLinksFragment) target).quickLinks = new ArrayList<LandingOption>();
                    // The first three menu entries become the default quick links
                    if (menuElements.size() > 2) {
                        List<LandingOption> quickLinks = ((QuickLinksFragment) target).quickLinks;
                        quickLinks.add(menuElements.get(0));
                        List<LandingOption> quickLinks2 = ((QuickLinksFragment) target).quickLinks;
                        quickLinks2.add(menuElements.get(1));
                        List<LandingOption> quickLinks3 = ((QuickLinksFragment) target).quickLinks;
                        quickLinks3.add(menuElements.get(2));
                    }
                    Context context = ((QuickLinksFragment) target).getHostActivity();
                    List<LandingOption> selectedQuickLinks = ((QuickLinksFragment) target).quickLinks;
                    // This reads the same static cache that mode 0 fills, so whichever mode runs
                    // first creates the preferences for both.
                    SharedPreferences preferences = PreferenceStore.preferences;
                    if (preferences == null) {
                        String packageName = context.getPackageName();
                        String masterKeyAlias = MarathonApplication.deviceToken;
                        if (masterKeyAlias == null) {
                            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                            MarathonApplication.deviceToken = masterKeyAlias;
                        }
                        preferences = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                        PreferenceStore.preferences = preferences;
                    }
                    String json = new Gson().toJson(selectedQuickLinks);
                    preferences.edit().putString("LandingQuickLinksSelectedOptions", json).apply();
                    PreferenceStore.putBoolean2(((QuickLinksFragment) target).getHostActivity(), "SettingSkipToHome", true);
                    PreferenceStore.putBoolean2(((QuickLinksFragment) target).getHostActivity(), "FIRST_LAUNCH_DONE_2022", true);
                    intent = new Intent(
                            ((QuickLinksFragment) target).getHostActivity(),
                            MainActivityWithDrawer.class);
                    ((QuickLinksFragment) target).startActivity(intent);
                    break;
                }
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // Errors and runtime exceptions pass through unchanged as well, including the
            // NullPointerException from an unknown mode; sneakyThrow itself throws, so this throw
            // statement is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the key store's checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs and
        // the original exception object, with its stack trace, propagates.
        throw (T) thrown;
    }
}
