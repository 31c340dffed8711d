package app.common;

/**
 * The activity that hosts the drawer screens; fragments tell it about themselves through this.
 */
public interface FragmentHost {
    /** A drawer screen is attached: the drawer is available from it. */
    void setFragmentAttached(boolean attached);
}
