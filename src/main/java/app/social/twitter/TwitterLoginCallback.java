/*
 * Reacts to the outcome of a Twitter login for the login activity it holds, closing that activity
 * once a session is returned.
 */
package app.social.twitter;

import android.app.Activity;
import android.widget.Toast;

import com.brimeria.marathon2014.social_chicago.twitter_login.TwitterLoginActivity;
import com.tcs.amsterdam.amsterdam2013.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public final class TwitterLoginCallback extends Callback<TwitterSession> {
    public final TwitterLoginActivity activity;

    public TwitterLoginCallback(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the login activity stays open with a short retry toast.
     */
    @Override
    public void failure(TwitterException exception) {
        Activity context = activity;
        // The activity serves as the Context for both the toast and its string lookup.
        Toast.makeText(context, context.getString(R.string.social_please_try_again), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // Only the activity is finished; the session carried in result is not read here.
        activity.finish();
    }
}
