// Stands in for ViewBinderHelper of SwipeRevealLayout (com.chauthai.swipereveallayout), which no
// registry serves: keeps each row's open/closed state by id across view recycling and, when asked,
// lets only one row stay open. Only the members the app calls.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /** Ties a (possibly recycled) row to the id of what it shows and restores that id's state. */
    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.listener = null;
        if (openIds.contains(id)) layout.open(false);
        else layout.close(false);
        layout.listener = opened -> {
            if (openOnlyOne) {
                for (String other : new HashSet<>(openIds)) if (!other.equals(id)) closeLayout(other);
            }
            openIds.add(id);
        };
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }
}
