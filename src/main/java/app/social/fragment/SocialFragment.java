/*
 * Shows three tappable rows for Facebook, Twitter and Instagram and opens the matching page when
 * one is tapped. onCreateView inflates the layout and registers the fragment as the click listener
 * for each row. onClick maps the row id to link type 1, 2 or 3 and hands it to openSocialLink.
 * openSocialLink reads each page address from the preference store, checks for a network
 * connection, logs an analytics event and starts a view intent, or shows a no-connection toast
 * instead. onAttach records the host activity, and onResume logs the screen view when online.
 */
package app.social.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tcs.amsterdam.amsterdam2013.R;

import app.common.FragmentHost;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;

public final class SocialFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Row views bound in onCreateView; they stay null until the view is created.
     */
    public RelativeLayout rlFacebook;
    public RelativeLayout rlTwitter;
    public RelativeLayout rlInstagram;

    /**
     * Host activity captured in onAttach; it stays null if the context does not implement
     * FragmentHost.
     */
    public FragmentHost mListener;

    /**
     * Opens a social page: 1 is Facebook, 2 is Twitter, 3 is Instagram.
     */
    public final void openSocialLink(int linkType) {
        // Unknown link types return at once without a toast.
        switch (linkType) {
            case 1:
                // The stored page, or the fixed one when none is stored.
                String facebookLink = PreferenceStore.getStoredValue(this.getBaseActivity(), "facebookLink" + "New");
                String page = facebookLink == null || facebookLink.length() == 0
                        ? "https://www.facebook.com/ExampleRaceEvent" : facebookLink;
                // When offline, this case breaks out of the switch to the shared toast below.
                if (NetworkUtils.isConnected(this.getBaseActivity())) {
                    AnalyticsLogger.logEvent(this.getActivity(), AnalyticsEvent.AndroidSocialChicagoFacebookButton);
                    try {
                        Intent intent;
                        if (page.length() == 0) {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/ExampleRaceEvent"));
                        } else {
                            Activity activity = this.requireActivity();
                            // Throws when the Facebook app is not installed, so the web page is opened instead
                            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            // Wraps the page address in an fb link so that the installed app opens
                            // it.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + page));
                        }
                        this.startActivity(intent);
                    } catch (Exception e) {
                        this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(page)));
                    }
                    // Returning here skips the no-connection toast after the switch.
                    return;
                }
                break;
            case 2: {
                String url = PreferenceStore.getStoredValue(this.getBaseActivity(), "twitterLink" + "New");
                // Without a stored Twitter link the tap is ignored silently, even when offline, so
                // no toast appears.
                if (url == null || url.length() <= 0) {
                    return;
                }
                if (NetworkUtils.isConnected(this.getBaseActivity())) {
                    AnalyticsLogger.logEvent(this.getActivity(), AnalyticsEvent.AndroidSocialChicagotwitterButton);
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return;
                }
                break;
            }
            case 3: {
                // Unlike the other cases, this link goes straight into the intent; if anything in
                // the try throws, the catch below opens the fixed profile page instead.
                String url = PreferenceStore.getStoredValue(this.getBaseActivity(), "instagramLink" + "New");
                Intent intent;
                try {
                    if (NetworkUtils.isConnected(this.getBaseActivity())) {
                        AnalyticsLogger.logEvent(this.getActivity(), AnalyticsEvent.AndroidSocialChicagoInstagramButton);
                        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return;
                    }
                    // Case 3 shows its own toast and returns, so it never reaches the toast after
                    // the switch.
                    Toast.makeText(this.getBaseActivity(), getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/exampleraceevent/"));
                }
                // This call runs outside the try, so a failure here is not caught.
                this.startActivity(intent);
                return;
            }
            default:
                return;
        }

        // Reached only when case 1 or 2 found no connection.
        Toast.makeText(this.getBaseActivity(), getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_social, container, false);
        this.rlFacebook = (RelativeLayout) rootView.findViewById(R.id.rl_facebook);
        this.rlTwitter = (RelativeLayout) rootView.findViewById(R.id.rl_twitter);
        this.rlInstagram = (RelativeLayout) rootView.findViewById(R.id.rl_instagram);
        this.rlFacebook.setOnClickListener(this);
        this.rlInstagram.setOnClickListener(this);
        this.rlTwitter.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isConnected(this.getBaseActivity())) {
            AnalyticsLogger.logScreen(this.getBaseActivity(), ScreenName.AndroidSocialMainScreen);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A context that is not a FragmentHost gets a RuntimeException whose message is the
            // context text followed by the resource message; the catch below takes it, so
            // attaching goes on with mListener left null.
            if (!(context instanceof FragmentHost)) {
                StringBuilder builder = (new StringBuilder()).append(context.toString());
                Resources resources = context.getResources();
                String message;
                if (resources != null) {
                    message = resources.getString(R.string.error_must_implement_fragmentActivityInterface);
                } else {
                    message = null;
                }

                throw new RuntimeException(builder.append(message).toString());
            }

            FragmentHost host = (FragmentHost) context;
            this.mListener = host;
            if (host != null) {
                host.setFragmentAttached(true);
            }
        } catch (RuntimeException e) {
            e.getMessage();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Child fragments need no handling here.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUiUtils.hideKeyboard(this.getBaseActivity());
        Window window = this.getBaseActivity().getWindow();
        if (window != null) {
            // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard
            // appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onClick(View view) {
        Integer id;
        // A null view, or an id that matches none of the three rows, returns without opening
        // anything.
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }

        int linkType;
        if (id != null && id == R.id.rl_facebook) {
            linkType = 1;
        } else if (id != null && id == R.id.rl_twitter) {
            linkType = 2;
        } else if (id != null && id == R.id.rl_instagram) {
            linkType = 3;
        } else {
            return;
        }

        this.openSocialLink(linkType);
    }
}
