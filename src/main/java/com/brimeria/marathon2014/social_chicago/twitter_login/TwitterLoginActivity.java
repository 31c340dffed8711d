/*
 * Inflates the login layout and attaches a TwitterLoginCallback built with this activity to the
 * button.
 */
package com.brimeria.marathon2014.social_chicago.twitter_login;

import android.os.Bundle;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.amsterdam.amsterdam2013.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import app.social.twitter.TwitterLoginCallback;

/** Twitter sign-in: a login button whose outcome TwitterLoginCallback handles. */
public class TwitterLoginActivity extends BaseActivity {
    public TwitterLoginButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_login);
        loginButton = findViewById(R.id.twitter_login_button);
        // The callback is attached in onCreate, before the button can be tapped, so every sign-in
        // outcome has a handler to reach.
        loginButton.setCallback(new TwitterLoginCallback(this));
    }
}
