/*
 * Binding for the side panel that keeps only the root layout. The long public constructor takes
 * every panel view and drops all but root. bind goes through the private one-argument constructor,
 * so no child view is looked up at all.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PanelBinding {
    public final RelativeLayout root;

    public PanelBinding(RelativeLayout root, ImageView ivAbout, ImageView ivClose, ImageView ivFeedback, ImageView ivLogout, ImageView ivSettings,
                        RelativeLayout about, LayoutPair header, RelativeLayout trainings, RelativeLayout close, RelativeLayout feedback, RelativeLayout logout,
                        RelativeLayout settings, RelativeLayout whatsapp, TextView tvAbout, TextView tvClose, TextView tvFeedback,
                        TextView tvLogout, TextView tvSettings, TextView tvTrainings, TextView tvWhatsapp, TextView tvTitle, View ivMask) {
        this.root = root;
    }

    private PanelBinding(RelativeLayout root) {
        this.root = root;
    }

    /** Binds an inflated panel layout (its root is a RelativeLayout). */
    public static PanelBinding bind(View view) {
        // Throws ClassCastException when the view is not a RelativeLayout.
        return new PanelBinding((RelativeLayout) view);
    }
}
