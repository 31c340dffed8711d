package app.about.navigation;

import app.about.presenter.AboutCallback;

/**
 * Loads about data. Being void, it hands its result back through the given callback.
 */
public interface AboutNavigator {
    /**
     * Requests the about data; the result is delivered to the callback.
     *
     * @param callback {@link AboutCallback}.
     */
    void openAbout(String emailId, AboutCallback callback, String title);
}
