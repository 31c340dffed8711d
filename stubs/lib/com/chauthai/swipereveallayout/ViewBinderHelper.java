// Stand-in for ViewBinderHelper of SwipeRevealLayout (com.chauthai.swipereveallayout): remembers
// which row layout shows which item id, closes a row by id, and with openOnlyOne closes the other
// rows when one opens.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.close(false);
        layout.onOpen = opened -> {
            if (!openOnlyOne) return;
            for (SwipeRevealLayout other : layouts.values()) {
                if (other != opened) other.close(true);
            }
        };
    }

    public void closeLayout(String id) {
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }
}
