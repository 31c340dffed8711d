package app.common;

/**
 * The activity that hosts the drawer screens; fragments tell it about themselves through this.
 */
public interface FragmentHost {
    /** The settings screen shows (true) or has gone (false). */
    void setSettingsVisible(boolean visible);
}
