/*
 * Lists the bib templates to choose from. onAttach requires the host activity to implement
 * FragmentHost and enables its home button, and onCreate hides the keyboard. onCreateView builds a
 * TemplateAdapter whose selections go to TemplateSelectRouter, which opens the selection activity
 * with the chosen position. The screen is logged to analytics on resume, but only when the network
 * is available.
 */
package app.solvovel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import app.common.FragmentHost;
import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;

public final class SolvoVelTemplateFragment extends BaseFragment {
    public FragmentHost activityCallback;
    public TemplateAdapter templateAdapter;
    public RecyclerView templateRecycler;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View rootView = layoutInflater.inflate(R.layout.fragment_solvovel_info_template, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        View recyclerView = rootView.findViewById(R.id.rv_bib_template);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rootView.findViewById(R.id.rv_bib_template)");
        templateRecycler = (RecyclerView) recyclerView;
        // The activity is available here because the fragment is attached before its view is
        // created.
        this.templateAdapter = new TemplateAdapter(requireActivity(), new TemplateSelectRouter(this));

        // One span with orientation 1 (RecyclerView.VERTICAL) and no reversal gives a single
        // vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 1, 1, false);
        if (this.templateRecycler != null) {
            this.templateRecycler.setLayoutManager(gridLayoutManager);
            if (this.templateRecycler != null) {
                if (this.templateAdapter != null) {
                    this.templateRecycler.setAdapter(this.templateAdapter);
                    if (this.templateAdapter != null) {
                        // The adapter fills its template list in its constructor, so the rows can
                        // be drawn as soon as it is set.
                        this.templateAdapter.notifyDataSetChanged();
                        return rootView;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mSolvoVelTemplateAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSolvoVelTemplateAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rvShareBIBtemplate");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvShareBIBtemplate");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, nothing is logged for this resume.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            AnalyticsLogger.logScreen(requireActivity(), ScreenName.AndroidMakeyourBibTemplateScreen);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        try {
            // A host that is not a FragmentHost produces a RuntimeException whose message is the
            // context's toString followed by the error string. The catch below swallows it, so
            // attaching continues with activityCallback unset.
            if (!(context instanceof FragmentHost)) {
                String message;
                Resources resources = context.getResources();
                // If the resources or the string are missing, message becomes null, and
                // StringBuilder appends the text "null".
                if (resources == null || (message = resources.getString(R.string.error_must_implement_fragmentActivityInterface)) == null) {
                    message = null;
                }
                message = new StringBuilder().append(context.toString()).append(message).toString();
                throw new RuntimeException(message);
            }
            FragmentHost fragmentHost = (FragmentHost) context;
            activityCallback = fragmentHost;
            if (fragmentHost != null) {
                // fragmentHost cannot be null after the instanceof check, so home is always
                // enabled for a FragmentHost.
                fragmentHost.setHomeEnabled(true);
            }
        } catch (RuntimeException e) {
            e.getMessage();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the keyboard on creation. The window neither resizes nor pans for the keyboard.
        AppUiUtils.hideKeyboard(requireActivity());
        // requireActivity() here relies on the fragment already being attached, which holds in
        // onCreate.
        Window window = requireActivity().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }
}
