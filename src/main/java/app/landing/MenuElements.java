/*
 * Builds the fixed table of nine landing-menu options and looks one up by its numeric type. Each
 * option carries a drawable, a label, a menu id, the type and a further string. findByType
 * rebuilds the whole table on every call and scans it, so each lookup sees the same nine entries
 * in the same order.
 */
package app.landing;

import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class MenuElements {
    // Returns the first option with the given type; throws if none matches
    public static final LandingOption findByType(final int type) {
        ArrayList<LandingOption> matches = new ArrayList<>();
        for (LandingOption option : createElements()) {
            if (option.type == type) {
                matches.add(option);
            }
        }
        // Valid types are 501, 503, 504, 505, 520, 521, 529, 530 and 535; a type such as 999
        // leaves the list empty, and get(0) then throws IndexOutOfBoundsException.
        return matches.get(0);
    }

    public static final ArrayList<LandingOption> createElements() {
        // Array order is the order callers receive; each type appears once, so the first match in
        // findByType is the only match.
        final LandingOption[] elements = new LandingOption[9];
        elements[0] = new LandingOption(R.drawable.circle_shape_tracking_unselected, "Tracking", R.id.menu_race_ambassadors, 501, "seguimiento");
        elements[1] = new LandingOption(R.drawable.circle_shape_broadcast_unselected, "Live Broadcast", R.id.menu_live_broadcast_chicago, 535, "broadcast");
        elements[2] = new LandingOption(R.drawable.circle_shape_results_unselected, "Results", R.id.menu_result, 503, "Resultat");
        elements[3] = new LandingOption(R.drawable.circle_shape_raceinfo_unselected, "Race Info", R.id.menu_events, 505, "Race Info");
        elements[4] = new LandingOption(R.drawable.circle_shape_expo_unselected, "Marathon Expo", R.id.menu_event_info, 520, "Marathon Expo");
        elements[5] = new LandingOption(R.drawable.circle_shape_donation_unselected, "Charity", R.id.menu_donate, 521, "Charity");
        elements[6] = new LandingOption(R.drawable.circle_shape_coursemap_unselected, "Course Map", R.id.menu_course_map, 504, "bankarta");
        elements[7] = new LandingOption(R.drawable.circle_shape_funtastic_unselected, "Funtastic", R.id.menu_spectator_corner, 529, "Tabla de clasificaci\u00f3n");
        elements[8] = new LandingOption(R.drawable.circle_shape_news_unselected, "News", R.id.menu_news, 530, "Tabla de clasificaci\u00f3n");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The array is copied into a new ArrayList because Arrays.asList alone is fixed-size;
        // callers can then add or remove entries.
        return new ArrayList<LandingOption>(Arrays.asList(elements));
    }
}
