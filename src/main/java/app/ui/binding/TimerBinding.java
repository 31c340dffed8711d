/*
 * Binding for the dynamic landing layout. bind looks up the three quick-link icons and titles,
 * their containers and row, the countdown widget and the title. It passes them by position to the
 * constructor, which keeps only those views. Every other slot receives null. The getters return
 * the icon and title fields under the ivOne to tvThree names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeria.marathon2014.landing.timer.TimerWidgetCustomLayout;
import com.tcs.amsterdam.amsterdam2013.R;

public final class TimerBinding {
    public final RelativeLayout root;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final TextView titleFirst;
    public final TextView titleSecond;
    public final TextView titleThird;
    public final LinearLayout llOne;
    public final LinearLayout llTwo;
    public final LinearLayout llThree;
    public final LinearLayout llBottomIcons;
    public final TimerWidgetCustomLayout timer;
    public final TextView tvLandingTitle;

    public TimerBinding(RelativeLayout root, ImageView daysBadge, ImageView daysIcon, ImageView daysMarquee, ImageView hoursBadge, ImageView hoursIcon,
                        ImageView hoursMarquee, ImageView minutesBadge, ImageView minutesIcon, ImageView minutesMarquee, LinearLayout area,
                        LinearLayout dayContainer, RelativeLayout finishedContainer, LinearLayout hourContainer, LinearLayout minuteContainer, LinearLayout secondContainer,
                        LinearLayout startContainer, LinearLayout stopContainer, LinearLayout subtitle, TimerWidgetCustomLayout widget, TextView time,
                        TextView daysValue, TextView minutesLabel, TextView minutesValue, TextView title, TextView header, TextView warning) {
        this.root = root;
        // bind fills hoursBadge with iv_one, hoursMarquee with iv_two and minutesMarquee with
        // iv_three, so these fields hold the three quick-link icons.
        this.iconFirst = hoursBadge;
        this.iconSecond = hoursMarquee;
        this.iconThird = minutesMarquee;
        // bind fills daysValue with tv_one, title with tv_two and warning with tv_three.
        this.titleFirst = daysValue;
        this.titleSecond = title;
        this.titleThird = warning;
        // bind fills dayContainer, hourContainer and minuteContainer with ll_one, ll_two and
        // ll_three, and area with ll_bottom_icons.
        this.llOne = dayContainer;
        this.llTwo = hourContainer;
        this.llThree = minuteContainer;
        this.llBottomIcons = area;
        this.timer = widget;
        // header receives tv_landing_title.
        this.tvLandingTitle = header;
    }

    /** Binds fragment_dynamic_landing: the three quick links, their row, the countdown and the title. */
    public static TimerBinding bind(View view) {
        // Arguments map by position, so inserting or reordering a constructor parameter silently
        // shifts which view each field receives. The view must be a RelativeLayout or the cast
        // throws. findViewById returns null for an id the layout lacks.
        return new TimerBinding((RelativeLayout) view, null, null, null, view.findViewById(R.id.iv_one), null,
                view.findViewById(R.id.iv_two), null, null, view.findViewById(R.id.iv_three), view.findViewById(R.id.ll_bottom_icons),
                view.findViewById(R.id.ll_one), null, view.findViewById(R.id.ll_two), view.findViewById(R.id.ll_three), null,
                null, null, null, view.findViewById(R.id.timer), null,
                view.findViewById(R.id.tv_one), null, null, view.findViewById(R.id.tv_two), view.findViewById(R.id.tv_landing_title), view.findViewById(R.id.tv_three));
    }

    /**
     * This getter and the five below return the same view objects as the public fields.
     */
    public ImageView getIvOne() {
        return iconFirst;
    }

    public ImageView getIvTwo() {
        return iconSecond;
    }

    public ImageView getIvThree() {
        return iconThird;
    }

    public TextView getTvOne() {
        return titleFirst;
    }

    public TextView getTvTwo() {
        return titleSecond;
    }

    public TextView getTvThree() {
        return titleThird;
    }
}
