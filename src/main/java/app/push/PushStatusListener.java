/*
 * Callbacks for push status changes; onError and onMessage carry a string.
 */
package app.push;

public interface PushStatusListener {
    void onCancel();

    void onError(String str);

    void onMessage(String str);

    void onRetry();

    void onStart();

    void onSuccess();
}
