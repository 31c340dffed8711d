/*
 * Receives the Graph "me" response started by FacebookLoginCallback. It saves the user's name on
 * the activity, stores the user id from the activity's access token and the name in preferences,
 * then refreshes the activity's profile views. A response without a name field throws
 * JSONException at the first read, so nothing is stored and the views are not refreshed.
 */
package app.facebook.login;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.brimeria.marathon2014.fb_login.view.FacebookMainActivity;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.PreferenceStore;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookMainActivity activity;

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        // No profile came back (the request failed): nothing is stored.
        if (object == null) return;
        try {
            this.activity.userName = object.getString("name");
            Context context = this.activity.getMContext();
            AccessToken token = this.activity.accessToken;
            // The id comes from the token kept on the activity, not from the JSON; with no token,
            // null is stored.
            PreferenceStore.putString2(context, "Facebook_User_id", token != null ? token.getUserId() : null);
            PreferenceStore.putString2(this.activity.getMContext(), "Facebook_User_name", this.activity.userName);
            FacebookMainActivity.updateProfileViews(this.activity);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public FacebookProfileCallback(FacebookMainActivity activity) {
        this.activity = activity;
    }
}
