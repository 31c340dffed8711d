package app.common;

/**
 * The activity that hosts the drawer screens; fragments tell it about themselves through this.
 */
public interface FragmentHost {
    /** Shows (true) or hides the drawer navigation while the calling screen is up. */
    void setNavigationVisible(boolean visible);
    /** Locks (false) or unlocks (true) the drawer. */
    void setDrawerEnabled(boolean enabled);

    /** The same as setDrawerEnabled, under the name the results screen uses. */
    default void setNavigationEnabled(boolean enabled) {
        setDrawerEnabled(enabled);
    }

    /** Shows or hides the action bar's title (the past results put their year menu there). */
    void setActionBarVisible(boolean visible);
    /** The settings screen shows (true) or has gone (false). */
    void setSettingsVisible(boolean visible);
    /** The action bar's home button is enabled (true) or not for the calling screen. */
    void setHomeEnabled(boolean enabled);
    /** A drawer screen is attached: the drawer is available from it. */
    void setFragmentAttached(boolean attached);
}
