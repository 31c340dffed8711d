package app.facebook.login;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.brimeria.marathon2014.fb_login.view.FacebookMainActivity;

import d0.s.c.h;

import app.analytics.PreferenceStore;
import e.g.w;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Graph request callback that saves the user's name and token id to preferences, then refreshes
 * the profile views.
 */
public final class FacebookProfileCallback implements GraphRequest.d {

    public final FacebookMainActivity activity;

    @Override // com.facebook.GraphRequest.d
    public final void a(JSONObject object, w response) {
        h.e(object, "object");
        try {
            // getString throws JSONException when "name" is absent; in that case nothing is stored
            // and the views are not refreshed.
            this.activity.userName = object.getString("name");
            Context context = this.activity.getMContext();
            AccessToken token = this.activity.accessToken;
            // A null access token passes null as the stored user id.
            PreferenceStore.putString2(context, "Facebook_User_id", token != null ? token.t : null);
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
