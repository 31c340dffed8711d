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
    /** A screen starts (true) or ends loading; the host shows no loading state of its own, the screens show theirs. */
    default void setLoading(boolean loading) {
    }

    /** The action bar's home button is enabled (true) or not for the calling screen. */
    void setHomeEnabled(boolean enabled);

    /** A screen fragment attached: the host makes its navigation (drawer and toolbar) available. */
    void setFragmentAttached(boolean attached);
}
