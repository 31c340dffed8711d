// Stand-in for FirebaseInstanceId of Firebase's firebase-iid SDK. The served SDK needs an
// initialised FirebaseApp and Google Play services' registration service to hand out an FCM token;
// neither exists under Robolectric. This one mints a token once per install, keeps it in plain
// preferences, and hands it out the way the SDK does (a completed Task, or directly).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import lib.marathon.core.common.utils.BaseApplication;

public class FirebaseInstanceId {
    private static final String FILE = "firebase-iid-stand-in";
    private static FirebaseInstanceId instance;
    private final Context app;
    private final SharedPreferences store;

    private FirebaseInstanceId(Context app) {
        this.app = app;
        store = app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** One instance per running application, as the SDK keeps one per FirebaseApp. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null || instance.app != BaseApplication.instance) {
            instance = new FirebaseInstanceId(BaseApplication.instance);
        }
        return instance;
    }

    public String getId() {
        return value("id", UUID.randomUUID().toString().replace("-", "").substring(0, 11));
    }

    /** The registration token: minted on the first call, the same one afterwards. */
    public String getToken() {
        return value("token", getId() + ":APA91b" + UUID.randomUUID().toString().replace("-", ""));
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = getId(), token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() { return id; }
            @Override public String getToken() { return token; }
        });
    }

    private synchronized String value(String key, String fresh) {
        String v = store.getString(key, null);
        if (v == null) {
            v = fresh;
            store.edit().putString(key, v).apply();
        }
        return v;
    }
}
