// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves; only the members the app calls.
package com.twitter.sdk.android.core;

/** A signed-in user: id, screen name and the session's token. */
public class TwitterSession {
    private final long userId;
    private final String userName;
    private final String authToken;

    public TwitterSession(String authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getAuthToken() { return authToken; }
}
