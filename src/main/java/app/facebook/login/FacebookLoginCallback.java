/*
 * Handles the result of a Facebook login for FacebookMainActivity. On success it stores the
 * returned access token on the activity. If the network is available and that token is non-null,
 * it sends an asynchronous Graph "me" request whose answer goes to FacebookProfileCallback. A null
 * token instead clears the stored Facebook user id and name, and no network shows a connectivity
 * toast. Cancel and error change no state.
 */
package app.facebook.login;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.brimeria.marathon2014.fb_login.view.FacebookMainActivity;
import com.tcs.amsterdam.amsterdam2013.R;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.AppUiUtils;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Objects;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookMainActivity activity;

    public FacebookLoginCallback(FacebookMainActivity facebookMainActivity) {
        this.activity = facebookMainActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        error.toString();
    }

    @Override
    public void onSuccess(LoginResult result) {
        LoginResult loginResult = result;
        Intrinsics.checkNotNullParameter(loginResult, "loginResult");
        Objects.requireNonNull(this.activity);
        FacebookMainActivity fbMainAct = this.activity;
        int state = FacebookMainActivity.initialState;

        // The token is stored before the network check, so the activity keeps it even when no
        // request can be sent.
        fbMainAct.accessToken = loginResult.getAccessToken();
        if (NetworkUtils.isNetworkAvailable(fbMainAct.getMContext())) {
            if (this.activity.accessToken != null) {
                // The request is built from the SDK's current token, while the null check above is
                // made on the token stored on the activity.
                AccessToken currentToken = AccessToken.getCurrentAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(currentToken, new FacebookProfileCallback(this.activity));
                Bundle parameters = new Bundle();
                // Only id, name and link are requested; FacebookProfileCallback reads name and
                // takes the user id from the stored token.
                parameters.putString("fields", "id,name,link");
                Intrinsics.checkNotNullExpressionValue(request, "request");
                request.setParameters(parameters);
                request.executeAsync();
                return;
            }
            // A login result without a token resets both stored Facebook values to null, so no
            // earlier user's id or name stays behind.
            PreferenceStore.putString2(this.activity.getMContext(), "Facebook_User_id", null);
            PreferenceStore.putString2(this.activity.getMContext(), "Facebook_User_name", null);
            return;
        }
        AppUiUtils.showStyledToast(this.activity.getMContext(),
                this.activity.getResources().getString(R.string.error_no_internet_connectivity));
    }
}
