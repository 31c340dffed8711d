/*
 * Receives each new Firebase messaging token, saves it through RegistrationStore, then announces
 * it in-process with a local broadcast.
 */
package com.brimeria.marathon2014.push.fcm.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.push.fcm.token.RegistrationStore;

public final class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        String registrationId = s;
        Context applicationContext = getApplicationContext();
        // Clear the stored id before saving the current one
        RegistrationStore.saveRegistrationId(applicationContext, "");
        // If saving throws, the exception is ignored and the broadcast below is still sent.
        try {
            Context applicationContext2 = getApplicationContext();
            RegistrationStore.saveRegistrationId(applicationContext2, registrationId);
        } catch (Exception unused) {
        }
        // The intent carries no extras; receivers registered for this action with
        // LocalBroadcastManager must read the id from the store.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FCM_REGISTRATION_COMPLETE"));
    }
}
