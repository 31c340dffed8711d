package app.common;

/**
 * The activity that hosts the drawer screens; fragments tell it about themselves through this.
 */
public interface FragmentHost {
    /** A screen fragment attached: the host shows its navigation (toolbar and drawer toggle). */
    void setFragmentAttached(boolean attached);
}
