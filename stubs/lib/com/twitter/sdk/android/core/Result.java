// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves; only the members the app calls.
package com.twitter.sdk.android.core;

/** A successful call's data. */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
