/*
 * Data binding for the chatbot layout, which has no variables. The constructor maps the view tree
 * once through mapBindings, keeps the root flipper through the base class and tags the root view
 * with this binding. dirtyFlags only records whether a rebind is pending. invalidateAll sets it
 * and requests a rebind, and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;

import java.util.Objects;

public class ChatbotBinding extends BaseFlipperBinding {

    /**
     * Maps child view ids to their slots in the bindings array; slot 0 is the root flipper and
     * slot 1 the included voice layout, so neither is listed here.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 1; zero means no
     * rebind is pending.
     */
    public long dirtyFlags = -1L;

    // Child views looked up by id, with their slot in the bindings array
    static {
        sViewIds.put(R.id.rv_chatbot, 2);
        sViewIds.put(R.id.view_voice_interface, 3);
    }

    private ChatbotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewFlipper) bindings[0], (RecyclerView) bindings[2],
                (ImageButton) bindings[3]);
        this.flipper.setTag(null);
        // Included layout: its root must be a RelativeLayout
        if (bindings[1] != null) {
            View view = (View) bindings[1];
            // The cast below throws ClassCastException when the included layout's root is not a
            // RelativeLayout.
            Objects.requireNonNull(view, "rootView");
            RelativeLayout voiceInterface = (RelativeLayout) view;
        }
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty so the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    public ChatbotBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the bindings array, covering slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null,
                sViewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock, which hasPendingBindings also takes; requestRebind
            // is called after the lock is released.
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
