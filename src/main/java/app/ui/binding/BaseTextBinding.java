/*
 * Base for data-binding classes over a layout with two text views; the constructor hands only the
 * binding plumbing to ViewDataBinding and keeps neither view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {

    public BaseTextBinding(Object bindingComponent, View root, int localFieldCount, TextView tvTranscript, TextView tvResponse) {
        super(bindingComponent, root, localFieldCount);
    }
}
