package app.ui.binding;

import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

public final class FlipperBinding {
    public final ViewFlipper flipper;

    public FlipperBinding(ViewFlipper root, RecyclerView error, ViewFlipper listContainer) {
        // Only the root flipper is kept. error and listContainer are ignored.
        this.flipper = root;
    }
}
