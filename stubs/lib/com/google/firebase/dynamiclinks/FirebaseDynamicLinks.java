// Stand-in for Firebase Dynamic Links (no registry serves it, and its link service can't be had):
// builds the link locally in its long form, <domain prefix>/?link=<deep link>, which opens the same
// deep link. Only the members the app calls.
package com.google.firebase.dynamiclinks;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
