/*
 * Turns the Retrofit response to a deregistration call into a success or failure callback on
 * PushDeregistrationListener.
 */
package app.push.client.api;

import com.brimeria.marathon2014.common.beans.push.PushResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeregisterCallback implements Callback<PushResponse> {
    public final PushDeregistrationListener listener;

    public DeregisterCallback(PushDeregistrationListener pushDeregistrationListener) {
        this.listener = pushDeregistrationListener;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<PushResponse> call, Throwable th) {
        this.listener.onFailure("Unable to Deregister");
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
        // Retrofit leaves body null for non-2xx replies, so an HTTP error status also ends in the
        // fixed failure message below.
        if (response.body() != null) {
            PushResponse body = response.body();
            Intrinsics.checkNotNull(body);
            // Only a status equal to "true", ignoring case, counts as success; otherwise the
            // server's message is passed on.
            if (StringsKt.equals(body.getStatus(), "true", true)) {
                this.listener.onSuccess();
                return;
            } else {
                this.listener.onFailure(body.getMessage());
                return;
            }
        }
        this.listener.onFailure("Unable to Deregister");
    }
}
