/*
 * Wraps a flipper screen with a result list. The public constructor sets both fields to the err
 * flipper. inflate keeps whatever view the inflater returns and sets flipper only when that view
 * is a ViewFlipper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

public final class FlipperRecyclerBinding {
    public final ViewFlipper flipper;
    /** The inflated layout's root (the flipper when built from views). */
    public final View root;

    public FlipperRecyclerBinding(ViewFlipper err, Button btnRetry, ImageView loader, RecyclerView result,
                                  TextView txtErrorMessage, ViewFlipper viewFlipper) {
        this.flipper = err;
        this.root = err;
    }

    private FlipperRecyclerBinding(View root) {
        this.root = root;
        // When the root is any other view type, flipper is null, so callers must check it before
        // use.
        this.flipper = root instanceof ViewFlipper ? (ViewFlipper) root : null;
    }

    /** The race details screen: race name, detail rows and the directions button. */
    public static FlipperRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true and a non-null parent, LayoutInflater.inflate returns the parent rather
        // than the inflated layout, so root is then the parent.
        return new FlipperRecyclerBinding(inflater.inflate(com.tcs.amsterdam.amsterdam2013.R.layout.fragment_dorsavan_selection, parent, attach));
    }
}
