package app.solvovel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;

/**
 * Screen where the user fills in a bib number and a name, optionally prefilled from arguments,
 * then shares a rendered card.
 */
public final class SolvoVelFragment extends BaseFragment {
    public String bibNo;
    public EditText bibNumberEdit;
    public String runnerName;
    public String splitRunnerEvent;

    public EditText nameEdit;

    public TextView shareButton;
    public ImageView topImage;

    /**
     * Binds the edit fields, the share button and the top image. s1 and the accessors below rely
     * on these fields being set here.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_solvovel, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "rootView");
        View findViewById = inflate.findViewById(R.id.et_bib_number);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.et_bib_number)");
        bibNumberEdit = (EditText) findViewById;
        View findViewById2 = inflate.findViewById(R.id.et_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.et_name)");
        nameEdit = (EditText) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.ib_share_bib);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.ib_share_bib)");
        shareButton = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.iv_top);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "rootView.findViewById(R.id.iv_top)");
        topImage = (ImageView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.iv_bottom);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "rootView.findViewById(R.id.iv_bottom)");
        ImageView imageView = (ImageView) findViewById5;
        return inflate;
    }

    /* Restores the field's value as hint when it loses focus; flag 0 is the bib number, 1 the name. */
    public static final class HintRestoreFocusListener implements View.OnFocusChangeListener {
        final int flag;
        final SolvoVelFragment fragment;

        HintRestoreFocusListener(int i, SolvoVelFragment solvoVelFragment) {
            this.flag = i;
            this.fragment = solvoVelFragment;
        }

        @Override
        public final void onFocusChange(View view, boolean z) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(view, "view");
            if (z) {
                return;
            }
            // Any flag other than 0 falls through to the name field.
            if (this.flag == 0) {
                EditText bibNumberEdit = this.fragment.bibNumberEdit;
                if (bibNumberEdit != null) {
                    AppUiUtils.setHint(bibNumberEdit, this.fragment.bibNo, this.fragment.requireActivity());
                }
            } else {
                EditText nameEdit = this.fragment.nameEdit;
                if (nameEdit != null) {
                    AppUiUtils.setHint(nameEdit, this.fragment.runnerName, this.fragment.requireActivity());
                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failure to log the screen is swallowed, so it cannot interrupt resuming.
        try {
            AnalyticsLogger.logScreen(requireActivity(), ScreenName.AndroidSolvoVelScreen);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Arguments are optional. Without them, bibNo, runnerName and splitRunnerEvent stay null
        // and the form starts empty.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.bibNo = bundle2.getString("bib_no");
            this.runnerName = bundle2.getString("runner_name");
            this.splitRunnerEvent = bundle2.getString("split_runner_event");
        }

        String str = this.splitRunnerEvent;

        // iv_half is used only when splitRunnerEvent is non-null and passes d0.y.g.a with "half".
        // A missing event gets iv_top.
        if (str == null || !kotlin.text.StringsKt.contains(str, "half", true)) {
            ImageView imageView = this.topImage;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.iv_top);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivTop");
                throw null;
            }
        } else {
            ImageView imageView2 = this.topImage;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.iv_half);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivTop");
                throw null;
            }
        }
        // Prefill happens only when both values arrived. A single value prefills neither field.
        if (this.bibNo != null && this.runnerName != null) {
            EditText editText = this.bibNumberEdit;
            if (editText != null) {
                editText.setText(this.bibNo);
                EditText editText2 = this.nameEdit;
                if (editText2 != null) {
                    editText2.setText(this.runnerName);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
                throw null;
            }
        }

        // Listeners are attached after the prefill, so the setText calls above reach no text
        // watcher or focus listener.
        EditText editText3 = this.bibNumberEdit;
        if (editText3 != null) {
            int i = 0;
            EditText editText4 = editText3;
            editText4.setOnFocusChangeListener(new HintRestoreFocusListener(i, this));
            editText4.addTextChangedListener(new BibNumberTextWatcher());
            EditText editText5 = this.nameEdit;
            if (editText5 != null) {
                int i2 = 1;
                EditText editText6 = editText5;
                editText6.setOnFocusChangeListener(new HintRestoreFocusListener(i2, this));
                editText6.addTextChangedListener(new BibNameTextWatcher());
                TextView textView = this.shareButton;
                if (textView != null) {
                    textView.setOnClickListener(new SolvoVelClickListener(this));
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
     * When the field is unset this throws rather than returning null. It is used by the click
     * listener.
     */
    public static final EditText getBibNumberEdit(SolvoVelFragment solvoVelFragment) {
        EditText editText = solvoVelFragment.bibNumberEdit;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etBibNumber");
        throw null;
    }

    public static final EditText getNameEdit(SolvoVelFragment solvoVelFragment) {
        EditText editText = solvoVelFragment.nameEdit;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etName");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 32 is ADJUST_PAN: the window pans to keep the focused field visible instead of
        // resizing. It is set only when r0() is non-null, and failures are swallowed.
        try {
            if (getActivity() != null) {
                Activity y1 = requireActivity();
                Intrinsics.checkNotNullExpressionValue(y1, "requireActivity()");
                Window window = y1.getWindow();
                window.setSoftInputMode(32);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
