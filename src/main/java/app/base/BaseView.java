package app.base;

import android.content.Context;
import android.widget.Toast;

/**
 * A screen that a presenter drives. Only getContext is required; the rest default to what most
 * screens do.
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

    default void showMessage(String message) {
        Context context = getContext();
        if (context != null && message != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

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
