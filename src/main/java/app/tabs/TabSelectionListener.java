/*
 * Stores true under ME_TAB_SELECTED when the tab at position 1 is selected and false for any other
 * tab, using the host fragment's activity. A null tab writes nothing.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

import app.analytics.PreferenceStore;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

	public final TrackingAmbassadorFragment fragment;

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if(tab!=null){
			if(tab.getPosition()==1){
				// requireActivity throws if the fragment is no longer attached when a tab is
				// selected.
				PreferenceStore.putBoolean(fragment.requireActivity(), "ME_TAB_SELECTED", true);
			}else{
				PreferenceStore.putBoolean(fragment.requireActivity(), "ME_TAB_SELECTED", false);
			}
		}
	}

	public TabSelectionListener(TrackingAmbassadorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
