package app.push.client.api;

/** The result of a device registration. */
public interface PushResultListener {
    void onSuccess();

    void onFailure(String message);
}
