/*
 * Forwards the result of a favorites post to PushRegistrationCallback. Any non-null body goes to
 * onResponse without a status check, so judging it is left to the listener. A request failure or
 * an empty body gives a fixed failure message.
 */
package app.push.client.api;

import com.brimeria.marathon2014.common.beans.push.PushResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavoritesCallback implements Callback<PushResponse> {
    public final PushRegistrationCallback listener;

    public FavoritesCallback(PushRegistrationCallback pushRegistrationCallback) {
        this.listener = pushRegistrationCallback;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<PushResponse> call, Throwable th) {
        this.listener.onFailure("Unable to post the Favorites");
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
        // Non-2xx replies, for which Retrofit's body() is null, take the same failure path as an
        // empty 2xx body.
        if (response.body() != null) {
            PushResponse body = response.body();
            this.listener.onResponse(body);
            return;
        }
        this.listener.onFailure("Unable to post the Favorites");
    }
}
