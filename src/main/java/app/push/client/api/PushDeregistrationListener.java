package app.push.client.api;

/** The result of a device deregistration. */
public interface PushDeregistrationListener {
    void onSuccess();

    void onFailure(String message);
}
