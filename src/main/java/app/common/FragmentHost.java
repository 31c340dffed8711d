package app.common;

/**
 * The activity that hosts the drawer screens; fragments tell it about themselves through this.
 */
public interface FragmentHost {
    /** Shows (true) or hides the drawer navigation while the calling screen is up. */
    void setNavigationVisible(boolean visible);
}
