package app.base;

import android.content.Context;

/**
 * A screen that a presenter drives. Only getContext and showMessage are required; the rest
 * default to what most screens do.
 */
public interface BaseView {
    Context getContext();

    default Context getViewContext() {
        return getContext();
    }

    default Context getAppContext() {
        return getContext().getApplicationContext();
    }

    default Context getApplicationContext() {
        return getAppContext();
    }

    /** Shows a short message; BaseFragment shows it as a toast. */
    void showMessage(String message);

    default void showError(String message) {
        showMessage(message);
    }

    default void showLoading() {
    }

    default void showContent() {
    }

    default void showProgress() {
    }

    default void showRegistration(String registration) {
    }
}
