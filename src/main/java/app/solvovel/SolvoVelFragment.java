/*
 * Shows a form where a runner's bib number and name are entered and shared as an image.
 * onCreateView inflates the layout and binds the fields. onViewCreated, which runs afterward,
 * reads the bib_no, runner_name and split_runner_event arguments, picks the top artwork and
 * prefills the fields, then attaches focus listeners, text watchers and the share click listener.
 * The view fields must be bound before any of these are used, because the static getters and
 * onViewCreated throw UninitializedPropertyAccessException otherwise. SolvoVelClickListener reads
 * the fields through those getters.
 */
package app.solvovel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;

public final class SolvoVelFragment extends BaseFragment {
    /**
     * Bib number and runner name taken from the arguments. Both are null when no arguments were
     * passed, and they serve as the hint text restored on focus loss.
     */
    public String bibNo;
    public EditText bibNumberEdit;
    public String runnerName;
    /**
     * Event text that chooses between the half and the regular top image in onViewCreated.
     */
    public String splitRunnerEvent;

    public EditText nameEdit;

    public TextView shareButton;
    public ImageView topImage;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_solvovel, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        View bibNumberView = rootView.findViewById(R.id.et_bib_number);
        Intrinsics.checkNotNullExpressionValue(bibNumberView, "rootView.findViewById(R.id.et_bib_number)");
        bibNumberEdit = (EditText) bibNumberView;
        View nameView = rootView.findViewById(R.id.et_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "rootView.findViewById(R.id.et_name)");
        nameEdit = (EditText) nameView;
        View shareView = rootView.findViewById(R.id.ib_share_bib);
        Intrinsics.checkNotNullExpressionValue(shareView, "rootView.findViewById(R.id.ib_share_bib)");
        shareButton = (TextView) shareView;
        View topView = rootView.findViewById(R.id.iv_top);
        Intrinsics.checkNotNullExpressionValue(topView, "rootView.findViewById(R.id.iv_top)");
        topImage = (ImageView) topView;
        View bottomView = rootView.findViewById(R.id.iv_bottom);
        Intrinsics.checkNotNullExpressionValue(bottomView, "rootView.findViewById(R.id.iv_bottom)");
        ImageView bottomImage = (ImageView) bottomView;
        return rootView;
    }

    /* Restores the field's value as hint when it loses focus; flag 0 is the bib number, 1 the name. */
    public static final class HintRestoreFocusListener implements View.OnFocusChangeListener {
        final int flag;
        final SolvoVelFragment fragment;

        /**
         * flag must be 0 for the bib number field; any other value is handled as the name field.
         */
        HintRestoreFocusListener(int flag, SolvoVelFragment fragment) {
            this.flag = flag;
            this.fragment = fragment;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(view, "view");
            // requireActivity() in the branches below throws if the fragment has been detached by
            // the time focus is lost.
            if (hasFocus) {
                return;
            }
            if (this.flag == 0) {
                if (this.fragment.bibNumberEdit != null) {
                    AppUiUtils.setHint(this.fragment.bibNumberEdit, this.fragment.bibNo, this.fragment.requireActivity());
                }
            } else {
                if (this.fragment.nameEdit != null) {
                    AppUiUtils.setHint(this.fragment.nameEdit, this.fragment.runnerName, this.fragment.requireActivity());
                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Logged on every resume. Failures, including a detached fragment, are swallowed, so
            // resuming never fails here.
            AnalyticsLogger.logScreen(requireActivity(), ScreenName.AndroidSolvoVelScreen);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Without arguments, the three fields keep their previous values, which are null for a new
        // instance.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.bibNo = arguments.getString("bib_no");
            this.runnerName = arguments.getString("runner_name");
            this.splitRunnerEvent = arguments.getString("split_runner_event");
        }

        // Example: "Half Marathon" contains "half" when case is ignored and gets iv_half; null or
        // "Full Marathon" gets iv_top.
        if (this.splitRunnerEvent == null || !kotlin.text.StringsKt.contains(this.splitRunnerEvent, "half", true)) {
            if (this.topImage != null) {
                this.topImage.setImageResource(R.drawable.iv_top);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivTop");
                throw null;
            }
        } else {
            if (this.topImage != null) {
                this.topImage.setImageResource(R.drawable.iv_half);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivTop");
                throw null;
            }
        }
        // Prefilled only when both arguments are present; with just one, both fields are left as
        // the layout defines them.
        if (this.bibNo != null && this.runnerName != null) {
            if (this.bibNumberEdit != null) {
                this.bibNumberEdit.setText(this.bibNo);
                if (this.nameEdit != null) {
                    this.nameEdit.setText(this.runnerName);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
                throw null;
            }
        }

        // Attached each time the view is created, so a recreated view gets fresh listeners bound
        // to this fragment.
        if (this.bibNumberEdit != null) {
            // Flag 0 ties this listener to bibNumberEdit and bibNo; flag 1 below ties it to
            // nameEdit and runnerName.
            this.bibNumberEdit.setOnFocusChangeListener(new HintRestoreFocusListener(0, this));
            this.bibNumberEdit.addTextChangedListener(new BibNumberTextWatcher());
            if (this.nameEdit != null) {
                this.nameEdit.setOnFocusChangeListener(new HintRestoreFocusListener(1, this));
                this.nameEdit.addTextChangedListener(new BibNameTextWatcher());
                if (this.shareButton != null) {
                    this.shareButton.setOnClickListener(new SolvoVelClickListener(this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ibSolvoVel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etName");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
            throw null;
        }

    }

    /**
     * Used by SolvoVelClickListener. Throws UninitializedPropertyAccessException if read before
     * onCreateView has bound the field.
     */
    public static final EditText getBibNumberEdit(SolvoVelFragment solvoVelFragment) {
        if (solvoVelFragment.bibNumberEdit != null) {
            return solvoVelFragment.bibNumberEdit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
        throw null;
    }

    /**
     * Follows the same rule as getBibNumberEdit, for the name field.
     */
    public static final EditText getNameEdit(SolvoVelFragment solvoVelFragment) {
        if (solvoVelFragment.nameEdit != null) {
            return solvoVelFragment.nameEdit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etName");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window pans to keep the focused field visible instead of resizing. It is set only
        // when r0() is non-null, and failures are swallowed.
        try {
            // getActivity() is checked first, so requireActivity() below does not throw when no
            // activity is attached.
            if (getActivity() != null) {
                Activity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                Window window = activity.getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
