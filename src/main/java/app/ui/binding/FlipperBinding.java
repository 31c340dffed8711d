/*
 * Binding for the media gallery layout, whose root is itself the ViewFlipper, so flipper and root
 * name the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;

public final class FlipperBinding {
    public final ViewFlipper flipper;
    /** The layout's root: the flipper. */
    public final ViewFlipper root;

    public FlipperBinding(ViewFlipper root, RecyclerView error, ViewFlipper listContainer) {
        this.flipper = root;
        this.root = root;
    }

    /** Binds fragment_media_gallery, whose root is the flipper. */
    public static FlipperBinding bind(View view) {
        // Throws ClassCastException when the view is not a ViewFlipper; the rv_gallery lookup is
        // passed in, but the constructor does not keep it.
        return new FlipperBinding((ViewFlipper) view, view.findViewById(R.id.rv_gallery), (ViewFlipper) view);
    }
}
