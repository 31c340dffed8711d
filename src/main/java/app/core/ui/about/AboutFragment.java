/*
 * Drives the About screen: it inflates a layout whose root is a ViewFlipper, verifies every
 * required child view, wires click handlers, and asks the presenter for content from onViewCreated
 * through requestStoreLink. The presenter reports back through the AboutView methods. Some of
 * these switch the flipper between content (child 0), progress (1) and error (2). Others only
 * store strings (feedback address and subject, share text, Play Store URL) that later clicks read.
 * Lifecycle order matters: onAttach records the host, onCreate builds the presenter, and
 * onCreateView fills the view fields that the show methods need. Clicks on the rows, the link,
 * policy and refresh launch intents or retry, and log analytics events, some only when a network
 * is available.
 */
package app.core.ui.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import app.common.FragmentHost;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.EmailHelper;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;
import app.ui.binding.FlipperButtonBinding;
import app.about.presenter.AboutCallback;
import app.about.presenter.AboutPresenter;
import app.about.view.AboutView;
import app.config.AppConfig;

/**
 * Serves both as the AboutView that the presenter updates and as the one click listener for every
 * tappable view, telling them apart by id in onClick.
 */
public final class AboutFragment extends BaseFragment implements AboutView, View.OnClickListener {

    /**
     * The Feedback email.
     */
    public String feedbackEmail;

    /**
     * The Feedback subject.
     */
    public String feedbackSubject;

    /**
     * The Mail subject.
     */
    public String mailSubject;

    /**
     * The View flipper about.
     */
    public ViewFlipper viewFlipperAbout;

    /**
     * The Ll feedback.
     */
    public LinearLayout llFeedback;

    /**
     * The Ll rate.
     */
    public LinearLayout llRate;

    /**
     * The Ll share.
     */
    public LinearLayout llShare;

    /**
     * The Tv about description.
     */
    public TextView tvAboutDescription;

    /**
     * The Tv link.
     */
    public Button tvLink;

    /**
     * The Tv error message.
     */
    public TextView tvErrorMessage;

    /**
     * The Iv refresh.
     */
    public ImageView ivRefresh;

    /**
     * The Play Store Url of the app.
     */
    public String playStoreUrl;

    /**
     * The Presenter.
     */
    public AboutCallback presenter;

    /**
     * The Fragment Host.
     */
    public FragmentHost host;

    /**
     * The Binding.
     */
    public FlipperButtonBinding binding;

    /**
     * Reads the stored value, falling back to the default one, and passes it to the presenter.
     */
    public final void requestStoreLink() {
        Activity activity = requireActivity();
        String playStoreLink;
        if (activity != null) {
            // Reads the value stored under AppConfig.languageKey from PreferenceStore for the
            // attached activity.
            playStoreLink = PreferenceStore.getStoredValue(activity, AppConfig.languageKey);
        } else {
            playStoreLink = null;
        }
        // A value that hasContent rejects, including null, is replaced by
        // AppConfig.defaultLanguage, so the presenter always receives some value.
        if (!EmailHelper.Companion.hasContent(playStoreLink)) {
            playStoreLink = AppConfig.defaultLanguage;
        }
        // The presenter exists only after onCreate, so a request made before that is dropped.
        AboutCallback aboutCallback = this.presenter;
        if (aboutCallback != null) {
            // Passes AppConfig.EVENT_CODE together with the resolved value to the presenter.
            aboutCallback.sendFeedback(AppConfig.EVENT_CODE, playStoreLink);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onViewCreated issues the first request.
        this.presenter = new AboutPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment system adds the returned view itself; the
        // layout root must be a ViewFlipper, since it is cast to one below.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Every view of the layout must be present; the first missing one is reported by its id
        int missingId;
        // In this labelled block, each lookup first records its id in missingId. A null result
        // breaks out to the exception that names that id, and reaching the end of the block
        // returns the view instead.
        missingView:
        {
            missingId = R.id.cl_feedback;
            LinearLayout feedbackLayout = (LinearLayout) view.findViewById(R.id.cl_feedback);
            if (feedbackLayout == null) {
                break missingView;
            }
            missingId = R.id.cl_rate;
            LinearLayout rateLayout = (LinearLayout) view.findViewById(R.id.cl_rate);
            if (rateLayout == null) {
                break missingView;
            }
            missingId = R.id.cl_share;
            LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.cl_share);
            if (shareLayout == null) {
                break missingView;
            }
            missingId = R.id.iv_feedback;
            ImageView feedbackIcon = (ImageView) view.findViewById(R.id.iv_feedback);
            if (feedbackIcon == null) {
                break missingView;
            }
            missingId = R.id.iv_rate;
            ImageView rateIcon = (ImageView) view.findViewById(R.id.iv_rate);
            if (rateIcon == null) {
                break missingView;
            }
            missingId = R.id.iv_share;
            ImageView shareIcon = (ImageView) view.findViewById(R.id.iv_share);
            if (shareIcon == null) {
                break missingView;
            }
            missingId = R.id.ll_about_buttons;
            LinearLayout buttonsLayout = (LinearLayout) view.findViewById(R.id.ll_about_buttons);
            if (buttonsLayout == null) {
                break missingView;
            }
            missingId = R.id.sv_main_layout;
            ScrollView mainScrollView = (ScrollView) view.findViewById(R.id.sv_main_layout);
            if (mainScrollView == null) {
                break missingView;
            }
            missingId = R.id.tv_about_description;
            TextView descriptionText = (TextView) view.findViewById(R.id.tv_about_description);
            if (descriptionText == null) {
                break missingView;
            }
            missingId = R.id.tv_feedback;
            TextView feedbackText = (TextView) view.findViewById(R.id.tv_feedback);
            if (feedbackText == null) {
                break missingView;
            }
            missingId = R.id.tv_link;
            Button linkButton = (Button) view.findViewById(R.id.tv_link);
            if (linkButton == null) {
                break missingView;
            }
            missingId = R.id.tv_policy;
            Button policyButton = (Button) view.findViewById(R.id.tv_policy);
            if (policyButton == null) {
                break missingView;
            }
            missingId = R.id.tv_rate;
            TextView rateText = (TextView) view.findViewById(R.id.tv_rate);
            if (rateText == null) {
                break missingView;
            }
            missingId = R.id.tv_share;
            TextView shareText = (TextView) view.findViewById(R.id.tv_share);
            if (shareText == null) {
                break missingView;
            }
            missingId = R.id.tv_version;
            TextView versionText = (TextView) view.findViewById(R.id.tv_version);
            if (versionText == null) {
                break missingView;
            }
            // The inflated root is the flipper itself and is passed twice to the binding, once as
            // root and once as flipper.
            ViewFlipper rootFlipper = (ViewFlipper) view;
            this.binding = new FlipperButtonBinding(rootFlipper, feedbackLayout, rateLayout, shareLayout,
                    feedbackIcon, rateIcon, shareIcon, buttonsLayout, mainScrollView, descriptionText,
                    feedbackText, linkButton, policyButton, rateText, shareText, versionText, rootFlipper);
            FlipperButtonBinding flipperButtonBinding = this.binding;
            Intrinsics.checkNotNull(flipperButtonBinding);
            View viewFlipper = flipperButtonBinding.flipper;
            Intrinsics.checkNotNullExpressionValue(viewFlipper, "binding.root");
            // findViewById also matches the view it is called on, so this works whether
            // view_flipper_about is the root or a nested child.
            View flipperView = viewFlipper.findViewById(R.id.view_flipper_about);
            Intrinsics.checkNotNullExpressionValue(flipperView, "view.findViewById(R.id.view_flipper_about)");
            this.viewFlipperAbout = (ViewFlipper) flipperView;
            // The rows are looked up again rather than read from the binding; the checks above
            // already guarantee they exist.
            View feedbackView = view.findViewById(R.id.cl_feedback);
            Intrinsics.checkNotNullExpressionValue(feedbackView, "view.findViewById(R.id.cl_feedback)");
            this.llFeedback = (LinearLayout) feedbackView;
            View rateView = view.findViewById(R.id.cl_rate);
            Intrinsics.checkNotNullExpressionValue(rateView, "view.findViewById(R.id.cl_rate)");
            this.llRate = (LinearLayout) rateView;
            View shareView = view.findViewById(R.id.cl_share);
            Intrinsics.checkNotNullExpressionValue(shareView, "view.findViewById(R.id.cl_share)");
            this.llShare = (LinearLayout) shareView;
            TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
            View descriptionView = view.findViewById(R.id.tv_about_description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "view.findViewById(R.id.tv_about_description)");
            TextView textView = (TextView) descriptionView;
            this.tvAboutDescription = textView;
            // ScrollingMovementMethod lets the description scroll inside its own TextView.
            textView.setMovementMethod(new ScrollingMovementMethod());
            View linkView = view.findViewById(R.id.tv_link);
            Intrinsics.checkNotNullExpressionValue(linkView, "view.findViewById(R.id.tv_link)");
            this.tvLink = (Button) linkView;
            // The common error message and refresh icon are not in the required list above, so a
            // layout without them fails here through the Intrinsics null check.
            View errorMessageView = view.findViewById(R.id.tv_common_error_message);
            Intrinsics.checkNotNullExpressionValue(errorMessageView, "view.findViewById(R.id.tv_common_error_message)");
            this.tvErrorMessage = (TextView) errorMessageView;
            View refreshView = view.findViewById(R.id.iv_common_refresh);
            Intrinsics.checkNotNullExpressionValue(refreshView, "view.findViewById(R.id.iv_common_refresh)");
            this.ivRefresh = (ImageView) refreshView;
            View policyView = view.findViewById(R.id.tv_policy);
            Intrinsics.checkNotNullExpressionValue(policyView, "view.findViewById(R.id.tv_policy)");
            Button tvPolicy = (Button) policyView;
            View scrollView = view.findViewById(R.id.sv_main_layout);
            Intrinsics.checkNotNullExpressionValue(scrollView, "view.findViewById(R.id.sv_main_layout)");
            ScrollView mainLayout = (ScrollView) scrollView;
            // Builds the about_version label, a space and the versionName; for example, a label
            // "Version" with versionName 1.2 gives "Version 1.2".
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getString(R.string.about_version));
                sb.append(" ");
                sb.append(requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0).versionName);
                String version = sb.toString();
                Intrinsics.checkNotNullExpressionValue(tvVersion, "tvVersion");
                tvVersion.setText(version);
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
            }
            // Registers this fragment as the listener for refresh, the three action rows and the
            // binding's cancel view; onClick dispatches on their ids.
            ImageView refreshIcon = this.ivRefresh;
            // The Intrinsics call itself throws for an unset field, so the following throw null is
            // never reached.
            if (refreshIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivRefresh");
                throw null;
            }
            refreshIcon.setOnClickListener(this);
            LinearLayout feedbackRow = this.llFeedback;
            if (feedbackRow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llFeedback");
                throw null;
            }
            feedbackRow.setOnClickListener(this);
            LinearLayout rateRow = this.llRate;
            if (rateRow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llRate");
                throw null;
            }
            rateRow.setOnClickListener(this);
            LinearLayout shareRow = this.llShare;
            if (shareRow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llShare");
                throw null;
            }
            shareRow.setOnClickListener(this);
            FlipperButtonBinding currentBinding = this.binding;
            Intrinsics.checkNotNull(currentBinding);
            currentBinding.cancel.setOnClickListener(this);
            return view;
        }
        // Reached only through a break; the recorded id is turned into its resource name for the
        // message, in the form "<package>:id/tv_rate".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged only when a network is available, so offline visits are not
        // recorded.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            AnalyticsLogger.logScreen(requireActivity(), ScreenName.AndroidAboutScreen);
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Ids with no case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.cl_feedback:
                // An email is sent only after showFeedbackEmail has set both fields. The analytics
                // event is logged whenever a network is available, even if no email went out.
                String subject = this.feedbackSubject;
                if (subject != null) {
                    String email = this.feedbackEmail;
                    if (email != null) {
                        EmailHelper.Companion.sendEmail(requireActivity(), subject, email);
                    }
                }
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsLogger.logEvent(requireActivity(), AnalyticsEvent.AndroidAboutFeedBack);
                    return;
                }
                return;
            case R.id.cl_rate:
                // When offline, a toast is shown and nothing is opened or logged.
                if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AppUiUtils.showStyledToast(requireActivity(), getResources().getString(R.string.error_no_internet_connectivity));
                    return;
                }
                // playStoreUrl stays null until showPlayStoreLink runs; until then this click does
                // nothing.
                String url = this.playStoreUrl;
                if (url != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity returns null when no installed app can handle the URL, so
                    // startActivity is skipped. The event is logged in either case.
                    if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    AnalyticsLogger.logEvent(requireActivity(), AnalyticsEvent.AndroidAboutRateAndReview);
                    return;
                }
                return;
            case R.id.cl_share:
                // Shares mailSubject as EXTRA_TEXT with the MIME type taken from resources, always
                // through a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(getResources().getString(R.string.common_share_text_type));
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.mailSubject);
                startActivity(Intent.createChooser(shareIntent, requireActivity().getResources().getString(R.string.common_share_chooser_text)));
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    AnalyticsLogger.logEvent(requireActivity(), AnalyticsEvent.AndroidAboutShareButton);
                    return;
                }
                return;
            case R.id.iv_common_refresh:
                Activity activity = requireActivity();
                // The retry happens only while the activity is not finishing; an exception from
                // the check leaves isActive false.
                boolean isActive = false;
                if (activity != null) {
                    try {
                        if (!activity.isFinishing()) {
                            isActive = true;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                if (isActive) {
                    requestStoreLink();
                    return;
                }
                return;
            case R.id.tv_policy:
                // The key is the two parts concatenated, "PrivacyPolicyNew". When nothing is
                // stored under it, nothing is opened or logged.
                String privacyPolicyUrl = PreferenceStore.getStoredValue(requireActivity(), Intrinsics.stringPlus("PrivacyPolicy", "New"));
                if (privacyPolicyUrl != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
                    AnalyticsLogger.logEvent(requireActivity(), AnalyticsEvent.AndroidAboutPrivacyPolicy);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void showContents(String aboutDescription) {
        Intrinsics.checkNotNullParameter(aboutDescription, "aboutDescription");
        // If this runs before onCreateView has set the field, it ends in a thrown exception.
        TextView textView = this.tvAboutDescription;
        if (textView != null) {
            textView.setText(aboutDescription);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvAboutDescription");
            throw null;
        }
    }

    @Override
    public void showError(String errorMessage) {
        ViewFlipper viewFlipper = this.viewFlipperAbout;
        if (viewFlipper != null) {
            // Child 2 is the error page with the retry icon; showContent uses child 0 and
            // showProgress uses child 1.
            viewFlipper.setDisplayedChild(2);
            TextView textView = this.tvErrorMessage;
            if (textView != null) {
                textView.setText(errorMessage);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvErrorMessage");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperAbout");
            throw null;
        }
    }

    /** Messages (load errors, no connectivity) show on the error child with its retry. */
    @Override
    public void showMessage(String message) {
        showError(message);
    }

    @Override
    public void showContent() {
        ViewFlipper viewFlipper = this.viewFlipperAbout;
        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperAbout");
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A context that does not implement FragmentHost causes a throw, but the catch below
        // absorbs it, so attachment continues with host left null.
        try {
            if (!(context instanceof FragmentHost)) {
                Resources resources = context.getResources();
                // The message is context.toString() followed by the resource error text, or by
                // "null" when resources are null.
                throw new RuntimeException(context.toString() + (resources != null
                        ? resources.getString(R.string.error_must_implement_fragmentActivityInterface)
                        : null));
            }
            this.host = (FragmentHost) context;
            FragmentHost fragmentHost = this.host;
            if (fragmentHost != null) {
                // Tells the host that a fragment is now attached.
                fragmentHost.setFragmentAttached(true);
            }
        } catch (RuntimeException e) {
            e.getMessage();
        }
    }

    @Override
    public void showPlayStoreLink(String playStoreUrl) {
        Intrinsics.checkNotNullParameter(playStoreUrl, "playStoreUrl");
        // Only stored here; the rate click reads it later.
        this.playStoreUrl = playStoreUrl;
    }

    @Override
    public void showShareText(String mailSubject) {
        Intrinsics.checkNotNullParameter(mailSubject, "mailSubject");
        // Only stored here; the share click sends it as EXTRA_TEXT.
        this.mailSubject = mailSubject;
    }

    @Override
    public void showWebLink(String visitLink) {
        Intrinsics.checkNotNullParameter(visitLink, "visitLink");
        // The new listener captures visitLink, so a later call replaces both the listener and the
        // target. This click opens the URL and logs the event without a network check.
        Button button = this.tvLink;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View clickedView) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(visitLink));
                    AboutFragment.this.startActivity(intent);
                    AnalyticsLogger.logEvent(AboutFragment.this.requireActivity(), AnalyticsEvent.AndroidAboutMarathonPageLink);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvLink");
            throw null;
        }
    }

    @Override
    public void showProgress() {
        ViewFlipper viewFlipper = this.viewFlipperAbout;
        if (viewFlipper != null) {
            // Child 1 is the progress page.
            viewFlipper.setDisplayedChild(1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewFlipperAbout");
            throw null;
        }
    }

    @Override
    public void showFeedbackEmail(String feedbackEmail, String feedbackSubject) {
        Intrinsics.checkNotNullParameter(feedbackEmail, "feedbackEmail");
        Intrinsics.checkNotNullParameter(feedbackSubject, "feedbackSubject");
        // Both fields must be non-null for the feedback click to send an email.
        this.feedbackEmail = feedbackEmail;
        this.feedbackSubject = feedbackSubject;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The first content request happens here, after onCreateView has set the view fields that
        // the presenter's callbacks write to.
        requestStoreLink();
    }

}
