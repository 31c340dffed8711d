/*
 * Child fragment that shows one runner's data on two tabbed pages, a graph page and a splits page,
 * in a view pager. onCreate takes the first RunnerInfo from its arguments. onCreateView binds the
 * tab layout and pager and builds the adapter through setupPager. setupWithViewPager then makes
 * the tabs follow the adapter's titles. Later data arrives through applyRunnerInfo and setupPager,
 * and the notifyDataSetChanged call in applyRunnerInfo makes the adapter push the current
 * runnerInfo into each live page. The view fields and runnerInfo are shared by the fragment and
 * its inner adapter.
 */
package app.tracking.runner.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;
import java.util.Locale;

import app.analytics.PreferenceStore;
import app.common.base.BaseFragment;
import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class RunnerGraphSplitsFragment extends BaseFragment {
    /**
     * Current data. The adapter reads it on each refresh; while it is null, refreshes leave the
     * pages unchanged.
     */
    public RunnerInfo runnerInfo;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Keeps pages and titles in two parallel lists. setupPager is the only code that fills them,
     * graph first and splits second, so index 0 is the graph and index 1 the splits.
     */
    public final class RunnerGraphPagerAdapter extends FragmentStatePagerAdapter {

        public final ArrayList<Fragment> fragmentList = new ArrayList<>();

        public final ArrayList<String> fragmentTitleList = new ArrayList<>();

        public RunnerGraphPagerAdapter(FragmentManager fm) {
            // Behaviour 0 selects the legacy BEHAVIOR_SET_USER_VISIBLE_HINT mode, not the mode
            // that resumes only the current page.
            super(fm, 0);
            Intrinsics.checkNotNullParameter(fm, "fm");
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = this.fragmentList.get(position);
            Intrinsics.checkNotNullExpressionValue(fragment, "mFragmentList[position]");
            return fragment;
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = this.fragmentTitleList.get(position);
            Intrinsics.checkNotNullExpressionValue(title, "mFragmentTitleList[position]");
            return title;
        }

        /**
         * The pager calls this for each live page during notifyDataSetChanged. It updates the page
         * in place with the current runnerInfo: the graph gets the field set and a redraw, the
         * splits page is repopulated.
         */
        @Override
        public int getItemPosition(Object obj) {
            Intrinsics.checkNotNullParameter(obj, "object");
            if (obj instanceof RunnerGraphFragment) {
                RunnerInfo info = RunnerGraphSplitsFragment.this.runnerInfo;
                if (info != null) {
                    RunnerGraphFragment graphFragment = (RunnerGraphFragment) obj;
                    Intrinsics.checkNotNullParameter(info, "runnerInfo");
                    graphFragment.runnerInfo = info;
                    graphFragment.refreshGraph();
                }
            } else if (obj instanceof RunnerSplitsFragment) {
                if (RunnerGraphSplitsFragment.this.runnerInfo != null) {
                    ((RunnerSplitsFragment) obj).populateSplits(RunnerGraphSplitsFragment.this.runnerInfo);
                }
            }
            // -1 is POSITION_UNCHANGED, so the pager keeps the existing page fragments rather than
            // recreating them; the update above is what changes their content.
            return -1;
        }
    }

    /**
     * Builds a fresh adapter with new graph and splits fragments and installs it on the pager. The
     * two fragments receive info through their arguments under different keys, and a null info is
     * stored as null. viewPager must already be bound, otherwise this throws.
     */
    public final void setupPager(RunnerInfo info) {
        RunnerGraphFragment graphFragment = new RunnerGraphFragment();
        Bundle graphArgs = new Bundle();
        graphArgs.putParcelable("TRACKING_GRAPH_DATA", info);
        graphFragment.setArguments(graphArgs);
        RunnerSplitsFragment runnerSplitsFragment = new RunnerSplitsFragment();
        Bundle splitsArgs = new Bundle();
        splitsArgs.putParcelable("checkpointData", info);
        runnerSplitsFragment.setArguments(splitsArgs);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        RunnerGraphPagerAdapter runnerGraphPagerAdapter = new RunnerGraphPagerAdapter(childFragmentManager);
        // Reading the titles goes through getActivityContext, so this must run while the fragment
        // has its activity.
        String graphTitle = getActivityContext().getResources().getString(R.string.tracking_title_graph);
        Intrinsics.checkNotNullExpressionValue(graphTitle, "mContext.resources.getSt\u2026ing.tracking_title_graph)");
        // Locale.ROOT uppercases the same way on every device; a Turkish default locale, for
        // example, would otherwise turn 'i' into a dotted capital.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
        String graphTabTitle = graphTitle.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(graphTabTitle, "(this as java.lang.String).toUpperCase(locale)");
        Intrinsics.checkNotNullParameter(graphFragment, "fragment");
        Intrinsics.checkNotNullParameter(graphTabTitle, "title");
        runnerGraphPagerAdapter.fragmentList.add(graphFragment);
        runnerGraphPagerAdapter.fragmentTitleList.add(graphTabTitle);
        String splitsTitle = getActivityContext().getResources().getString(R.string.tracking_title_splits);
        Intrinsics.checkNotNullExpressionValue(splitsTitle, "mContext.resources.getSt\u2026ng.tracking_title_splits)");
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
        String splitsTabTitle = splitsTitle.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(splitsTabTitle, "(this as java.lang.String).toUpperCase(locale)");
        Intrinsics.checkNotNullParameter(runnerSplitsFragment, "fragment");
        Intrinsics.checkNotNullParameter(splitsTabTitle, "title");
        runnerGraphPagerAdapter.fragmentList.add(runnerSplitsFragment);
        runnerGraphPagerAdapter.fragmentTitleList.add(splitsTabTitle);
        if (this.viewPager != null) {
            this.viewPager.setAdapter(runnerGraphPagerAdapter);
            if (this.viewPager != null) {
                // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments
                // stay created and both are reached by getItemPosition.
                this.viewPager.setOffscreenPageLimit(1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewPagerGraph");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerGraph");
            throw null;
        }
    }

    /**
     * Stores the info, looks the views up again, tints the tabs for a virtual run, then refreshes
     * the adapter. Any exception is logged, so runnerInfo can change while the screen does not.
     */
    public final void applyRunnerInfo(RunnerInfo info) {
        this.runnerInfo = info;
        try {
            // requireView throws when the fragment has no view, and that lands in the catch below.
            View tabLayoutView = requireView().findViewById(R.id.tab_layout_graph_n_split);
            Intrinsics.checkNotNullExpressionValue(tabLayoutView, "requireView().findViewBy\u2026tab_layout_graph_n_split)");
            this.tabLayout = (TabLayout) tabLayoutView;
            View viewPagerView = requireView().findViewById(R.id.viewpager_graph_n_splits);
            Intrinsics.checkNotNullExpressionValue(viewPagerView, "requireView().findViewBy\u2026viewpager_graph_n_splits)");
            this.viewPager = (ViewPager) viewPagerView;
            Boolean virtualRun = this.runnerInfo != null ? this.runnerInfo.isVirtualRun() : null;
            // A null info or null flag counts as not virtual, so the tinting is skipped but the
            // refresh still runs.
            if (Boolean.TRUE.equals(virtualRun)) {
                if (this.tabLayout != null) {
                    Activity activity = getActivityContext();
                    // Normal and selected text share the virtual colour, so only the indicator
                    // marks the selected tab.
                    int textColor = ContextCompat.getColor(activity, R.color.color_virtual);
                    int selectedTextColor = ContextCompat.getColor(getActivityContext(), R.color.color_virtual);
                    this.tabLayout.setTabTextColors(textColor, selectedTextColor);
                    if (this.tabLayout != null) {
                        this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivityContext(), R.color.color_virtual));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tabLayoutGraph");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayoutGraph");
                    throw null;
                }
            }
            if (this.viewPager != null) {
                PagerAdapter adapter = this.viewPager.getAdapter();
                if (adapter != null) {
                    // Skipped while no adapter has been installed by setupPager.
                    adapter.notifyDataSetChanged();
                }
                PreferenceStore.getStoredValue(getActivityContext(), AppConfig.Companion.getRunnerDataKey());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerGraph");
            throw null;
        } catch (Exception e) {
            Log.e("RunnerGraphSplits", "Failed to apply runner info", e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Reads the key setupPager uses for the graph page. Without arguments runnerInfo starts
        // null, and the first pages are built with a null info.
        this.runnerInfo = arguments != null ? (RunnerInfo) arguments.getParcelable("TRACKING_GRAPH_DATA") : null;
    }

    /**
     * Order matters here. Both view fields are bound before setupPager, which throws without
     * viewPager, and the adapter exists before setupWithViewPager turns its titles into tabs.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_tracking_runner_graph_and_splits, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        View tabLayoutView = view.findViewById(R.id.tab_layout_graph_n_split);
        Intrinsics.checkNotNullExpressionValue(tabLayoutView, "view.findViewById(R.id.tab_layout_graph_n_split)");
        this.tabLayout = (TabLayout) tabLayoutView;
        View viewPagerView = view.findViewById(R.id.viewpager_graph_n_splits);
        Intrinsics.checkNotNullExpressionValue(viewPagerView, "view.findViewById(R.id.viewpager_graph_n_splits)");
        this.viewPager = (ViewPager) viewPagerView;
        if (this.tabLayout != null) {
            // The tab listener is given this fragment and registered before setupWithViewPager
            // adds the pager's own tab listener.
            RunnerGraphTabListener tabListener = new RunnerGraphTabListener(this);
            this.tabLayout.addOnTabSelectedListener(tabListener);
            setupPager(this.runnerInfo);
            if (this.tabLayout != null) {
                if (this.viewPager != null) {
                    this.tabLayout.setupWithViewPager(this.viewPager);
                    return view;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewPagerGraph");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tabLayoutGraph");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabLayoutGraph");
        throw null;
    }
}
