package app.common;

/**
 * The main activity as the drawer screens call back into it.
 */
public interface MainActivityCallback {
}
