package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

public final class FlipperRecyclerBinding {
    public final ViewFlipper flipper;

    public FlipperRecyclerBinding(ViewFlipper err, Button btnRetry, ImageView loader, RecyclerView result,
                                  TextView txtErrorMessage, ViewFlipper viewFlipper) {
        // flipper is the first argument, err, not the trailing viewFlipper. The rest are ignored.
        this.flipper = err;
    }
}
