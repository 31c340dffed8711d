/*
 * Listens to ViewPager page changes for a TrackingAmbassadorFragment. It acts only in
 * onPageScrolled for page 1, where it requires the fragment to be non-null, and ignores selection
 * and scroll-state changes.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	public final TrackingAmbassadorFragment fragment;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(position==1){
			// the second page only requires the host fragment to be present
			Objects.requireNonNull(fragment);
		}
	}

	public TabPageChangeListener(TrackingAmbassadorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
