package app.base;

import android.content.Context;

/**
 * A presenter between a screen and its model. It gives its screen's context under either name;
 * an implementation overrides at least one of getContext and getViewContext.
 */
public interface BasePresenter {
    default Context getContext() {
        return getViewContext();
    }

    default Context getViewContext() {
        return getContext();
    }

    default Context getApplicationContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    /** Lets go of the screen; a retained presenter keeps its model. */
    default void detach(boolean retainInstance) {
    }
}
