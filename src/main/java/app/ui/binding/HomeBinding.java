/*
 * Binding for the home layout that keeps only its RelativeLayout root; the badge, card, header and
 * text views passed to the constructor, along with the LayoutPair, are all dropped.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HomeBinding {
    public final RelativeLayout root;

    public HomeBinding(RelativeLayout root, TextView badgeCounter, ImageView background, ImageView gradient, ImageView boomIcon, ImageView topicsBadgeIcon, ImageView validationBadgeIcon, ImageView ticketBadgeIcon, LayoutPair cardournaments,
                       RelativeLayout cards, RelativeLayout header, RelativeLayout welcome, RelativeLayout picture, RelativeLayout boomBanner, RelativeLayout topicsBadge, RelativeLayout validationBadge, RelativeLayout ticketBadge, TextView cardsTitle,
                       TextView recentsTitle, TextView cardsText, TextView recentsText, TextView previewContent, TextView timingsLabel) {
        this.root = root;
    }
}
