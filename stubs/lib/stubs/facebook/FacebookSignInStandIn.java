// Stand-in for Facebook's sign-in page (the SDK's FacebookActivity, which signs in against
// Facebook's servers). That service can't be had here: this answers the served SDK's login request
// locally with a token for a local user, in the form the SDK's LoginManager reads back.
package stubs.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import java.util.UUID;

public final class FacebookSignInStandIn {
    /** The local user every sign-in signs in as. */
    public static final String USER_ID = "10000000000001";

    private FacebookSignInStandIn() {
    }

    /**
     * Answers an intent for the sign-in page with a signed-in result, delivered as the page's
     * activity result would be. Returns false for any other intent, which then starts as usual.
     */
    public static boolean answer(Activity activity, Intent intent, int requestCode) {
        if (!(activity instanceof ComponentActivity) || intent == null || intent.getComponent() == null
                || !FacebookActivity.class.getName().equals(intent.getComponent().getClassName())) return false;
        Bundle extras = intent.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras == null ? null : extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        if (request == null) return false;
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), request.getApplicationId(), USER_ID,
                request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token));
        Intent data = new Intent().putExtras(result);
        new Handler(Looper.getMainLooper()).post(() ->
                ((ComponentActivity) activity).getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, data));
        return true;
    }
}
