// Stand-in for InstanceIdResult of Firebase's firebase-iid SDK (see FirebaseInstanceId here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
