package app.tabs;

import com.google.android.material.tabs.TabLayout;

import app.analytics.PreferenceStore;

/**
 * On c, stores whether the tab's d equals 1 under "ME_TAB_SELECTED"; a null tab leaves the stored
 * value unchanged.
 */
public final class TabSelectionListener implements TabLayout.d {

	public final TabsFragment fragment;

	@Override
	public void c(TabLayout.g tab) {
		if(tab!=null){
			if(tab.d==1){
				PreferenceStore.putBoolean(fragment.O1(), "ME_TAB_SELECTED", true);
			}else{
				PreferenceStore.putBoolean(fragment.O1(), "ME_TAB_SELECTED", false);
			}
		}
	}

	public TabSelectionListener(TabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(TabLayout.g tab) {

	}

	@Override
	public void b(TabLayout.g tab) {

	}
}
