package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
    public final RelativeLayout root;

    public RecyclerBinding(RelativeLayout root, RecyclerView item, TextView caption, View backdrop) {
        // Only root is kept. item, caption and backdrop are ignored.
        this.root = root;
    }
}
