package app.push;

/**
 * Callbacks for the push registration lifecycle; onError carries a message string. The names do
 * not clash with a Fragment's onStart/onStop, since fragments implement it.
 */
public interface PushRegistrationListener {
    void onUnregistered();

    void onError(String str);

    void onFavoritesUpdated();

    void onRegistrationFailed();

    void onSuccess();
}
