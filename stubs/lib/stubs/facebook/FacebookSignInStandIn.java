// Stand-in for Facebook's sign-in page (the SDK's FacebookActivity, which signs in against
// Facebook's servers). That service can't be had here: this answers the served SDK's login request
// with a token for a local user, in the form the SDK's LoginManager reads back. The token comes from
// the token endpoint of the Graph host (FacebookGraphRoute takes it to the backend stand-in, which
// issues it and answers Graph "me" for its user).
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
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class FacebookSignInStandIn {
    private FacebookSignInStandIn() {
    }

    /**
     * Answers an intent for the sign-in page with its result, delivered as the page's activity
     * result would be: signed in with the issued token, or an error when none could be had. Returns
     * false for any other intent, which then starts as usual.
     */
    public static boolean answer(Activity activity, Intent intent, int requestCode) {
        if (!(activity instanceof ComponentActivity) || intent == null || intent.getComponent() == null
                || !FacebookActivity.class.getName().equals(intent.getComponent().getClassName())) return false;
        Bundle extras = intent.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras == null ? null : extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        if (request == null) return false;
        FacebookSdk.getExecutor().execute(() -> {
            LoginClient.Result outcome;
            try {
                JSONObject issued = signIn(request.getApplicationId());
                AccessToken token = new AccessToken(issued.getString("access_token"), request.getApplicationId(),
                        issued.getString("user_id"), request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
                outcome = LoginClient.Result.Companion.createTokenResult(request, token);
            } catch (IOException | JSONException e) {
                outcome = LoginClient.Result.Companion.createErrorResult(request, "Sign-in failed", String.valueOf(e));
            }
            Bundle result = new Bundle();
            result.putParcelable(LoginFragment.RESULT_KEY, outcome);
            Intent data = new Intent().putExtras(result);
            new Handler(Looper.getMainLooper()).post(() ->
                    ((ComponentActivity) activity).getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, data));
        });
        return true;
    }

    /** Signs the local user in for the app: the token endpoint's reply (access_token, user_id). */
    private static JSONObject signIn(String applicationId) throws IOException, JSONException {
        URL url = new URL("https://" + FacebookGraphRoute.GRAPH_HOST + "/oauth/access_token?client_id="
                + URLEncoder.encode(applicationId, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }
}
