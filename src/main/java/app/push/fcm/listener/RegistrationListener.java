package app.push.fcm.listener;

/** Told when the FCM token arrives, or that it could not be had. */
public interface RegistrationListener {
    void onTokenReceived(String token);

    void onTokenFailed(String message);
}
