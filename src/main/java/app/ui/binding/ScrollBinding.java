/*
 * Binding that keeps only the RelativeLayout root of its layout. The long public constructor takes
 * many image, container, list and text views plus a ScrollView, and drops every one but root.
 * inflate uses the private constructor instead, so no child view is looked up.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollBinding {
    public final RelativeLayout root;

    public ScrollBinding(RelativeLayout root, ImageView ivChatbot, ImageView ivArrow, ImageView ivChatbotExpanded, ImageView ivFaqExpanded, LinearLayout continueContainer,
                         RelativeLayout developersContainerExpanded, LayoutPair aboutExpandedHeader, RelativeLayout techContainerExpanded, RelativeLayout relativeLayout1, RelativeLayout relativeLayout2,
                         RelativeLayout relativeLayout3, RelativeLayout notificationSettingsCardExpanded, RelativeLayout notificationsCardExpanded, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5,
                         RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, RelativeLayout relativeLayout8,
                         RecyclerView recyclerViewTutorial, RelativeLayout twitterContainer, TextView techTitle, TextView appVersion, TextView notificationSettingsTitle, TextView versionValue, TextView tutorialTitle, TextView videoValue, TextView faqTitle,
                         TextView faqContentValue, TextView rate, TextView sentValue, TextView rateContentValue, TextView tvPrivacyNoticeContent, TextView notificationValue, TextView manageActivityContent,
                         ScrollView view) {
        this.root = root;
    }

    /**
     * Used by inflate; it sets only root, which is the same single field the long constructor
     * keeps.
     */
    private ScrollBinding(RelativeLayout root) {
        this.root = root;
    }

    /** Inflates the weather forecast layout. */
    public static ScrollBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        // The result of inflate is cast to RelativeLayout. With attach true and a non-null parent,
        // LayoutInflater returns the parent, so the parent must then be a RelativeLayout, or the
        // cast throws ClassCastException.
        return new ScrollBinding((RelativeLayout) inflater.inflate(com.tcs.amsterdam.amsterdam2013.R.layout.fragment_weather_details, parent, attach));
    }
}
