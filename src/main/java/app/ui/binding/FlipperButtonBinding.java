/*
 * Keeps two views of a flipper screen: flipper is the root argument rather than the flipper
 * parameter, and cancel is the stop button. Every other constructor argument is dropped.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public final class FlipperButtonBinding {
    public final ViewFlipper flipper;
    public final Button cancel;

    public FlipperButtonBinding(ViewFlipper root, LinearLayout confirmCancel, LinearLayout area,
                                LinearLayout child, ImageView close, ImageView info, ImageView share,
                                LinearLayout footer, ScrollView content, TextView caption, TextView error,
                                Button start, Button stop, TextView message, TextView queue,
                                TextView title, ViewFlipper flipper) {
        this.flipper = root;
        this.cancel = stop;
    }
}
