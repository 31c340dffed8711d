/*
 * Base for data-binding classes whose layout holds a ViewFlipper. Of the views the constructor
 * receives, it keeps only the flipper; the recycler view and the maximize button are dropped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFlipperBinding extends ViewDataBinding {
    public final ViewFlipper flipper;

    public BaseFlipperBinding(Object bindingComponent, View root, int localFieldCount, ViewFlipper flipper, RecyclerView recycler, ImageButton maximize) {
        super(bindingComponent, root, localFieldCount);
        this.flipper = flipper;
    }
}
