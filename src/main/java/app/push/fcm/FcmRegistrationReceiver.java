/*
 * Holds one app-wide BroadcastReceiver and the RegistrationListener it notifies. TokenTaskListener
 * sets listener and registers receiver once for FCM_REGISTRATION_COMPLETE. On each such broadcast
 * the receiver reads the stored registration id. It passes that id to onTokenReceived, or calls
 * onTokenFailed with a string resource message when the id is empty.
 */
package app.push.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tcs.amsterdam.amsterdam2013.R;

import app.push.fcm.listener.RegistrationListener;
import app.push.fcm.token.RegistrationStore;

import kotlin.jvm.internal.Intrinsics;

public final class FcmRegistrationReceiver {
    public static final FcmRegistrationReceiver instance = new FcmRegistrationReceiver();
    public static RegistrationListener listener = null;
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (Intrinsics.areEqual(intent.getAction(), "FCM_REGISTRATION_COMPLETE")) {
                if (!TextUtils.isEmpty(RegistrationStore.getRegistrationId(context))) {
                    // If no listener was set, checkNotNull throws NullPointerException before any
                    // callback runs.
                    Intrinsics.checkNotNull(FcmRegistrationReceiver.listener);
                    FcmRegistrationReceiver.listener.onTokenReceived(RegistrationStore.getRegistrationId(context));
                    return;
                }
                Intrinsics.checkNotNull(FcmRegistrationReceiver.listener);
                FcmRegistrationReceiver.listener.onTokenFailed(context.getResources().getString(R.string.notf_FCM_Token));
            }
        }
    };
    public static boolean receiverRegistered;
}
