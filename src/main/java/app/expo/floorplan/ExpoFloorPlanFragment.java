/*
 * Shows a floor-plan web page inside a child CMS web fragment, using a ViewFlipper with three
 * panes. showContent picks child 0, showLoading and the start of a load pick child 1, and
 * showError picks child 2. Views are bound in onCreateView, and loadFloorPlan runs from
 * onViewCreated and again from the refresh icon's click. The page URL comes from a stored
 * preference and falls back to a string resource. A load needs a network connection, and any
 * exception during it ends on the error pane.
 */
package app.expo.floorplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.analytics.AnalyticsLogger;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;
import app.cms.web.CmsWebFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public final class ExpoFloorPlanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These view references stay null until onCreateView runs; the pane methods throw the Kotlin
     * uninitialized-property exception if called before then.
     */
    public ViewFlipper viewFlipperExpoFloorPlan;
    public TextView tvError;
    public ImageView refreshIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.tcs.amsterdam.amsterdam2013.R.layout.fragment_post_race_plan, container, false);

        viewFlipperExpoFloorPlan = (ViewFlipper) view.findViewById(com.tcs.amsterdam.amsterdam2013.R.id.view_flipper);

        tvError = (TextView) view.findViewById(com.tcs.amsterdam.amsterdam2013.R.id.tv_common_error_message);

        refreshIcon = (ImageView) view.findViewById(com.tcs.amsterdam.amsterdam2013.R.id.iv_common_refresh);

        // The fragment itself is the click handler, and onClick filters by the refresh icon's id.
        refreshIcon.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading waits until the view exists, so the flipper and the container for the child
        // fragment are in place.
        loadFloorPlan();
    }

    public final void loadFloorPlan() {
        try {
            // Without a connection no child fragment is added and the error pane shows the
            // no-connectivity text.
            if (NetworkUtils.isNetworkAvailable(getMContext())) {
                ViewFlipper viewFlipper = this.viewFlipperExpoFloorPlan;
                if (viewFlipper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewFlipperExpoFloorPlan");
                    throw null;
                }
                // Pane 1 shows only briefly here: on success, showContent switches to pane 0 later
                // in this same call.
                viewFlipper.setDisplayedChild(1);
                // The key is expo_floor_plan followed by New. Only a null stored value falls back
                // to the string resource.
                String floorPlanUrl = PreferenceStore.getStoredValue(getMContext(), "expo_floor_plan" + "New");
                if (floorPlanUrl == null) floorPlanUrl = getString(com.tcs.amsterdam.amsterdam2013.R.string.EXPO_MAP_EDITOR_POST_RACE);
                FragmentManager fragmentManager = getChildFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    CmsWebFragment cmsWebFragment = new CmsWebFragment();
                    cmsWebFragment.url = floorPlanUrl;
                    cmsWebFragment.setCategory("0");
                    cmsWebFragment.category = "0";
                    // The container receives whatever build returns, not necessarily the
                    // cmsWebFragment instance configured above.
                    transaction.replace(com.tcs.amsterdam.amsterdam2013.R.id.rl_expo_cms_view, cmsWebFragment.build());
                    // commit only schedules the transaction, so showContent runs before the child
                    // fragment is attached or its page loads.
                    transaction.commit();
                }
                showContent();
            } else
                showError();
        } catch (Exception e) {
            // Any exception lands on the error pane. If the flipper itself was never set,
            // showError throws the same uninitialized-property exception again, outside this
            // catch.
            e.getMessage();
            showError();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen view is logged on every resume, and only when a connection is available.
        if (NetworkUtils.isNetworkAvailable(getMContext())) {
            AnalyticsLogger.logScreen(getMContext(), ScreenName.AndroidEvraTroPostRaceScreen);
        }
    }

    public void showContent() {
        ViewFlipper viewFlipper = this.viewFlipperExpoFloorPlan;
        if (viewFlipper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperExpoFloorPlan");
            throw null;
        }
        viewFlipper.setDisplayedChild(0);
    }

    public final void showError() {
        ViewFlipper viewFlipper = this.viewFlipperExpoFloorPlan;
        if (viewFlipper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperExpoFloorPlan");
            throw null;
        }
        viewFlipper.setDisplayedChild(2);
        // The no-data text is the default, and it is replaced by the no-connectivity text if the
        // network is down at this moment, so one pane serves both cases.
        String msg = getMContext().getResources().getString(com.tcs.amsterdam.amsterdam2013.R.string.error_no_data_available);
        if (!NetworkUtils.isNetworkAvailable(getMContext())) {
            msg = getMContext().getResources()
                    .getString(com.tcs.amsterdam.amsterdam2013.R.string.error_no_internet_connectivity);
        }
        TextView errorView = this.tvError;
        if (errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvError");
            throw null;
        }
        errorView.setText(msg);
    }

    public void showLoading() {
        ViewFlipper viewFlipper = this.viewFlipperExpoFloorPlan;
        if (viewFlipper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperExpoFloorPlan");
            throw null;
        }
        viewFlipper.setDisplayedChild(1);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored, so only the refresh icon reloads.
        if (view.getId() == com.tcs.amsterdam.amsterdam2013.R.id.iv_common_refresh) {
            loadFloorPlan();
        }
    }
}
