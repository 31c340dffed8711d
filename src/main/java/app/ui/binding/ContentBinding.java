/*
 * Holds the views of a content screen. The constructor receives every view of the layout but keeps
 * only the root, the header, the nested toolbar binding, the container, the logo and four text
 * views. The interceptor, the header and countdown logos, the ticket views and the remaining text
 * views cannot be reached afterwards.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brimeria.marathon2014.camera_frames.util.TouchableWrapper;

public final class ContentBinding {
    public final RelativeLayout root;
    public final ConstraintLayout header;
    public final ToolbarBinding toolbar;
    public final RelativeLayout container;
    public final ImageView logo;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;
    public final TextView label;

    public ContentBinding(final RelativeLayout root, TouchableWrapper interceptor, ConstraintLayout header,
                          ToolbarBinding baseToolbar, ImageView headerLogo, ImageView countdownLogo,
                          ImageView logo, LinearLayout headerContent, LinearLayout busTicket,
                          LinearLayout busTicketFooter, RelativeLayout busTicketWrapper, RelativeLayout contentWrapper,
                          RelativeLayout container, TextView ticket, TextView title, TextView headerText,
                          TextView subtitle, TextView footerText, TextView caption, TextView badgeText,
                          TextView label, TextView marquee) {

        this.root = root;
        this.header = header;
        // The toolbar field holds the nested binding passed in as baseToolbar.
        this.toolbar = baseToolbar;
        // logo keeps the logo argument, not headerLogo or countdownLogo.
        this.logo = logo;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.label = label;
    }
}
