package app.common;

/**
 * The activity that hosts the drawer screens; fragments tell it about themselves through this.
 */
public interface FragmentHost {
}
