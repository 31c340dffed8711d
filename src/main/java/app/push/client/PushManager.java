/*
 * Holds the PushApi and PushResultListener used to register this device for push. Its callback is
 * handed to FcmRegistrationReceiver. When a token arrives, the callback builds a PushPayload and
 * registers it through pushApi. On failure it passes the message to the result listener. createApi
 * returns one shared PushApi, built from the first config it receives.
 */
package app.push.client;

import com.brimeria.marathon2014.common.beans.push.PushPayload;

import app.push.client.api.PushApi;
import app.push.client.api.PushConfig;
import app.push.client.api.PushResultListener;
import app.push.fcm.listener.RegistrationListener;

import kotlin.jvm.internal.Intrinsics;

public final class PushManager {
    public PushApi pushApi;
    public PushResultListener listener;
    public final RegistrationListener callback = new RegistrationListener() {
        @Override
        public void onTokenReceived(String token) {
            PushManager manager = PushManager.this;
            PushResultListener resultListener = manager.listener;
            if (resultListener != null) {
                PushApi api = manager.pushApi;
                Intrinsics.checkNotNull(api);
                api.registerDevice(new PushPayload("null", "Android", token, "NA", "1"), resultListener);
            }
        }

        @Override
        public void onTokenFailed(String message) {
            PushResultListener resultListener = PushManager.this.listener;
            // Unlike onTokenReceived, this throws NullPointerException when no result listener is
            // set.
            Intrinsics.checkNotNull(resultListener);
            resultListener.onFailure(message);
        }
    };

    public final PushApi createApi(PushConfig pushConfig) {
        // Once the shared instance exists, later calls ignore the pushConfig argument.
        if (PushApi.instance == null) {
            PushApi.instance = new PushApi(pushConfig, null);
        }
        PushApi pushApi = PushApi.instance;
        Intrinsics.checkNotNull(pushApi);
        return pushApi;
    }
}
