package app.push.client.api;

import com.brimeria.marathon2014.common.beans.push.PushResponse;

/** The reply to a favourites update, or why there is none. */
public interface PushRegistrationCallback {
    void onResponse(PushResponse response);

    void onFailure(String message);
}
