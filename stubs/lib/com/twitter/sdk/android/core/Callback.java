// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves; only the members the app calls.
package com.twitter.sdk.android.core;

/** Receives the outcome of a Twitter Kit call. */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
