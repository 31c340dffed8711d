package app.push.client.api;

/** Where the push client sends its requests, and the device's push token when known. */
public interface PushConfig {
    String getBaseUrl();

    String getPushToken();
}
