// Stand-in for Twitter Kit's TwitterLoginButton (com.twitter.sdk.android.core.identity), which no
// registry serves. Twitter's sign-in service can't be had here: a tap completes the sign-in locally.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

/**
 * A button that signs in on tap: with a network it hands the callback a new session for a local
 * user, without one it reports a failure, as the real sign-in would.
 */
public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Twitter");
        setOnClickListener(v -> signIn());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public Callback<TwitterSession> getCallback() {
        return callback;
    }

    private void signIn() {
        if (callback == null) throw new IllegalStateException("Callback must not be null, did you call setCallback?");
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            callback.failure(new TwitterException("Failed to get request token: no network"));
        } else {
            callback.success(new Result<>(new TwitterSession(UUID.randomUUID().toString(), 1L, "runner")));
        }
    }
}
