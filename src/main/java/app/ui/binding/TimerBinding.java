package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeria.marathon2014.landing.timer.TimerWidgetCustomLayout;

public final class TimerBinding {
    public final RelativeLayout root;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final TextView titleFirst;
    public final TextView titleSecond;
    public final TextView titleThird;

    public TimerBinding(RelativeLayout root, ImageView daysBadge, ImageView daysIcon, ImageView daysMarquee, ImageView hoursBadge, ImageView hoursIcon,
                        ImageView hoursMarquee, ImageView minutesBadge, ImageView minutesIcon, ImageView minutesMarquee, LinearLayout area,
                        LinearLayout dayContainer, RelativeLayout finishedContainer, LinearLayout hourContainer, LinearLayout minuteContainer, LinearLayout secondContainer,
                        LinearLayout startContainer, LinearLayout stopContainer, LinearLayout subtitle, TimerWidgetCustomLayout widget, TextView time,
                        TextView daysValue, TextView minutesLabel, TextView minutesValue, TextView title, TextView header, TextView warning) {
        // Fields do not follow the parameter names. The icons come from hoursBadge, hoursMarquee
        // and minutesMarquee, the titles from daysValue, title and warning. Nothing else is kept,
        // so reordering parameters silently changes these views.
        this.root = root;
        this.iconFirst = hoursBadge;
        this.iconSecond = hoursMarquee;
        this.iconThird = minutesMarquee;
        this.titleFirst = daysValue;
        this.titleSecond = title;
        this.titleThird = warning;
    }
}
