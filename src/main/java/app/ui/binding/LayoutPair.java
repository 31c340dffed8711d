/*
 * Groups two RelativeLayouts as a single binding argument; it stores neither of them.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

public final class LayoutPair {
    public LayoutPair(RelativeLayout primary, RelativeLayout secondary) {

    }
}
