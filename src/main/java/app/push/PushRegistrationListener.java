package app.push;

/**
 * Callbacks for the push registration lifecycle; onError carries a message string.
 */
public interface PushRegistrationListener {
    void onCancel();

    void onError(String str);

    void onStart();

    void onStop();

    void onSuccess();
}
