/*
 * Keeps two views of the toolbar layout: container is the area argument rather than root, and
 * toolbar is the Toolbar passed as confirm. The remaining arguments are dropped.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolbarBinding {
    public final ConstraintLayout container;
    public final Toolbar toolbar;

    public ToolbarBinding(ConstraintLayout root, ConstraintLayout area, ImageButton badge, ImageView button,
                          ImageView cancel, LinearLayout cards, Toolbar confirm, TextView download) {
        this.container = area;
        this.toolbar = confirm;
    }
}
