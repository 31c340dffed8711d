package app.tracking.runner.ui;

import com.google.android.material.tabs.TabLayout;

/** Graph and splits tabs: a tab shows its page (also when chosen again after a swipe). */
public final class RunnerGraphTabListener implements TabLayout.OnTabSelectedListener {
    private final RunnerGraphSplitsFragment fragment;

    public RunnerGraphTabListener(RunnerGraphSplitsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (fragment.viewPager != null) fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }
}
