/*
 * Completes the token request task. On success it saves the new token in RegistrationStore.
 * Depending on the stored id, it either registers the device with the push server at once or arms
 * FcmRegistrationReceiver so that registration happens when a FCM_REGISTRATION_COMPLETE broadcast
 * arrives. A failed task ends with nothing saved or sent.
 */
package app.push.client;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brimeria.marathon2014.common.beans.push.PushPayload;

import app.analytics.EmailHelper;
import app.push.client.api.PushApi;
import app.push.client.api.PushResultListener;
import app.push.fcm.FcmRegistrationReceiver;
import app.push.fcm.listener.RegistrationListener;
import app.push.fcm.token.RegistrationStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.internal.Intrinsics;

public final class TokenTaskListener<TResult> implements OnCompleteListener<InstanceIdResult> {
    public final Context context;
    public final PushManager manager;
    public final String pushType;

    public TokenTaskListener(PushManager pushManager, Context context, String str) {
        this.manager = pushManager;
        this.context = context;
        this.pushType = str;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        // A failed task is dropped without notifying the manager's result listener.
        if (!task.isSuccessful()) {
            task.getException();
            return;
        }
        InstanceIdResult result = task.getResult();
        Intrinsics.checkNotNull(result);
        String token = result.getToken();
        Context storeContext = this.context;
        Intrinsics.checkNotNull(storeContext);
        // The token is saved first so that the check below and the payload both read the id from
        // the store.
        RegistrationStore.saveRegistrationId(storeContext, token);
        // When hasContent rejects the stored id, registration is deferred to FcmRegistrationReceiver.
        // The manager's callback then sends it on the broadcast.
        if (!EmailHelper.Companion.hasContent(RegistrationStore.getRegistrationId(this.context))) {
            Context receiverContext = this.context;
            RegistrationListener registrationListener = this.manager.callback;
            boolean registered = FcmRegistrationReceiver.receiverRegistered;
            // The listener is replaced on every deferral, so the callback of the most recent
            // manager receives the broadcast.
            FcmRegistrationReceiver.listener = registrationListener;
            // receiverRegistered keeps the shared receiver from being registered with
            // LocalBroadcastManager more than once.
            if (!FcmRegistrationReceiver.receiverRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("FCM_REGISTRATION_COMPLETE");
                LocalBroadcastManager.getInstance(receiverContext).registerReceiver(FcmRegistrationReceiver.receiver, intentFilter);
                FcmRegistrationReceiver.receiverRegistered = true;
                return;
            }
            return;
        }
        // Immediate registration needs both a result listener and a non-null pushType; if either
        // is missing, nothing is sent.
        PushResultListener pushResultListener = this.manager.listener;
        if (pushResultListener != null) {
            String str = this.pushType;
            if (str != null) {
                PushPayload pushPayload = new PushPayload(str, "Android", RegistrationStore.getRegistrationId(this.context), "NA", "1");
                PushApi pushApi = this.manager.pushApi;
                Intrinsics.checkNotNull(pushApi);
                pushApi.registerDevice(pushPayload, pushResultListener);
            }
        }
    }
}
