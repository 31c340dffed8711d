// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves; only the members the app calls.
package com.twitter.sdk.android.core;

/** A failed Twitter Kit call. */
public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
