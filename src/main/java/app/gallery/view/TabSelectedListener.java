package app.gallery.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.tabs.TabLayout;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import d0.s.c.h;

import app.analytics.PreferenceStore;

/**
 * Tab listener for ResultsFragment; only c does work, a and b only check the tab.
 */
public final class TabSelectedListener implements TabLayout.d {

    public final ResultsFragment fragment;

    @Override // com.google.android.material.tabs.TabLayout.d
    public void a(TabLayout.g tab) {
        h.e(tab, "tab");
    }

    // Stores the selected tab index in the encrypted preferences, creating them on first use
    @Override // com.google.android.material.tabs.TabLayout.d
    public void c(TabLayout.g tab) {
        SharedPreferences preferences;
        try {
            h.e(tab, "tab");
            ResultsFragment resultsFragment = this.fragment;
            // The selected index is kept on the fragment before it is persisted.
            resultsFragment.selectedTab = tab.d;
            // Both branches write the selected index under "tabPosition"; index 0 is stored like
            // any other.
            if (resultsFragment.selectedTab == 0) {
                Context context = this.fragment.O1();
                int tabPosition = this.fragment.selectedTab;
                h.e(context, "context");
                preferences = PreferenceStore.preferences;
                // The encrypted preferences are created once and cached in
                // PreferenceStore.preferences for later callers.
                if (preferences == null) {
                    String packageName = context.getPackageName();
                    String masterKeyAlias = MarathonApplication.deviceToken;
                    // The alias is cached in MarathonApplication.deviceToken so later creations
                    // reuse the same alias.
                    if (masterKeyAlias == null) {
                        masterKeyAlias = z.w.a.b.a(z.w.a.b.a_4);
                        MarathonApplication.deviceToken = masterKeyAlias;
                    }
                    h.c(masterKeyAlias);
                    SharedPreferences created = z.w.a.a.a(packageName, masterKeyAlias, context,
                            z.w.a.a.c.AES256_SIV, z.w.a.a.d.AES256_GCM);
                    PreferenceStore.preferences = created;
                    preferences = created;
                }
                h.c(preferences);
                // apply writes to disk asynchronously, but later reads in this process see the new
                // value at once.
                preferences.edit().putInt("tabPosition", tabPosition).apply();
                return;
            }
            Context otherContext = this.fragment.O1();
            int otherTabPosition = this.fragment.selectedTab;
            h.e(otherContext, "context");
            preferences = PreferenceStore.preferences;
            if (preferences == null) {
                String otherPackageName = otherContext.getPackageName();
                String otherMasterKeyAlias = MarathonApplication.deviceToken;
                if (otherMasterKeyAlias == null) {
                    otherMasterKeyAlias = z.w.a.b.a(z.w.a.b.a_4);
                    MarathonApplication.deviceToken = otherMasterKeyAlias;
                }
                h.c(otherMasterKeyAlias);
                SharedPreferences otherCreated = z.w.a.a.a(otherPackageName, otherMasterKeyAlias, otherContext,
                        z.w.a.a.c.AES256_SIV, z.w.a.a.d.AES256_GCM);
                PreferenceStore.preferences = otherCreated;
                preferences = otherCreated;
            }
            h.c(preferences);
            preferences.edit().putInt("tabPosition", otherTabPosition).apply();
        } catch (Throwable th) {
            // Every failure, including checked exceptions from key creation, propagates unchanged
            // instead of being wrapped.
            throw sneakyThrow(th);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.d
    public void b(TabLayout.g tab) {
        h.e(tab, "tab");
    }

    public TabSelectedListener(ResultsFragment resultsFragment) {
        this.fragment = resultsFragment;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
