package app.push;

import android.content.Context;

import com.brimeria.marathon2014.common.beans.push.UpdateFavoriteRequest;

/**
 * Push registration as the screens call it: register, deregister, and the favourite runners
 * whose updates the device gets.
 */
public interface PushRegistrationApi {
    void updateFavorite(Context context, UpdateFavoriteRequest request);

    void register(Context context);

    void deregister(Context context);
}
