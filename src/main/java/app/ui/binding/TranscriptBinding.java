/*
 * Data binding for the transcript layout, which has no variables. mapBindings fills a three-slot
 * array whose slot 0, the ConstraintLayout root, is kept in rootLayout. The constructor tags the
 * root view with this binding and marks it dirty. dirtyFlags only records whether a rebind is
 * pending: invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tcs.amsterdam.amsterdam2013.R;

public class TranscriptBinding extends BaseTextBinding {

    /**
     * Maps the two text view ids to slots 1 and 2 of the bindings array; slot 0 is the root.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 1; zero means
     * no rebind is pending.
     */
    public long dirtyFlags = -1L;

    // Child views looked up by id, with their slot in the bindings array
    static {
        sViewIds.put(R.id.tv_transcript, 1);
        sViewIds.put(R.id.tv_response, 2);
    }

    private TranscriptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2],
                (TextView) bindings[1]);
        // Throws ClassCastException when the layout root is not a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty so the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    public TranscriptBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the size of the bindings array, covering slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock that hasPendingBindings also takes; requestRebind
            // runs after the lock is released.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    /** The layout declares no variables and observes no fields. */
    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
