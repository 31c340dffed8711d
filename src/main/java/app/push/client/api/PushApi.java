/*
 * Wraps the Retrofit MiddlewareAPI that registers a device with the push server. The constructor
 * builds an OkHttp client, adding certificate pins when the configured base URL contains
 * AppConfig's pinned host. It also makes callbacks run on the main looper. registerDevice encrypts
 * the payload JSON with a newly generated key and IV, wraps that key with the stored public key
 * and sends the result asynchronously. RegisterCallback maps the reply to onSuccess or onFailure.
 */
package app.push.client.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.brimeria.marathon2014.common.beans.push.PushPayload;
import com.brimeria.marathon2014.common.beans.push.PushResponse;
import com.brimeria.marathon2014.push.middleware.net.MiddlewareAPI;
import com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking.VRGetRegIDEncryptedRequest;

import app.analytics.PreferenceStore;

import app.config.AppConfig;
import lib.marathon.core.common.utils.BaseApplication;
import core.common.crypto.EncryptionHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PushApi {
    /**
     * Shared instance, created lazily by PushManager.createApi and reused afterwards.
     */
    public static PushApi instance;
    public static final Companion companion = new Companion(null);
    public final MiddlewareAPI api;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final class RegisterCallback implements Callback<PushResponse> {
        public final PushResultListener listener;

        public RegisterCallback(PushResultListener pushResultListener) {
            this.listener = pushResultListener;
        }

        @Override // retrofit2.Callback
        public void onFailure(Call<PushResponse> call, Throwable th) {
            this.listener.onFailure("Unable to Register");
        }

        @Override // retrofit2.Callback
        public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
            // Retrofit leaves body null for non-2xx replies, so those also end in the fixed
            // "Unable to Register" message.
            if (response.body() != null) {
                PushResponse body = response.body();
                Intrinsics.checkNotNull(body);
                // Success is reported only when the status equals "true", ignoring case. Any
                // other status passes the server message on.
                if (StringsKt.equals(body.getStatus(), "true", true)) {
                    this.listener.onSuccess();
                    return;
                } else {
                    this.listener.onFailure(body.getMessage());
                    return;
                }
            }
            this.listener.onFailure("Unable to Register");
        }
    }

    public PushApi(PushConfig pushConfig, DefaultConstructorMarker marker) {
        String baseUrl = pushConfig.getBaseUrl();
        Intrinsics.checkNotNull(baseUrl);
        AppConfig.Companion appConfig = AppConfig.Companion;
        // The contains check below is case-sensitive, so a base URL that differs from the pinned
        // host only in letter case gets no pins.
        String host = appConfig.getPinnedHost();
        // Pinning is set up only when the base URL contains the pinned host.
        // Otherwise a plain client is used.
        boolean pinned = StringsKt.contains(baseUrl, host, false);
        CertificatePinner certificatePinner = null;
        if (pinned) {
            // All three pins are for the same host, and OkHttp accepts a connection when any one
            // of them matches a certificate in the server's chain.
            certificatePinner = new CertificatePinner.Builder()
                    .add(appConfig.getPinnedHost(), "sha256/+xQe12BIvBRDXLqMxlGFK/VWAXFwNIGbi36BzHwOrH8=")
                    .add(appConfig.getPinnedHost(), "sha256/980Ionqp3wkYtN9SZVgMzuWQzJta1nfxNPwTem1X0uc=")
                    .add(appConfig.getPinnedHost(), "sha256/du6FkDdMcVQ3u8prumAo6t3i3G27uMP2EOhR8R0at/U=")
                    .build();
        }
        // Callbacks run on the main thread, as Retrofit does by itself only where it detects Android
        // (it does not under Robolectric).
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(pushConfig.getBaseUrl())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create());
        OkHttpClient client;
        // The pinner is applied only when it was built; otherwise the client uses OkHttp's default
        // trust checks.
        if (certificatePinner != null) {
            client = new OkHttpClient.Builder()
                    .certificatePinner(certificatePinner)
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .build();
        }
        builder.client(client);
        // The MiddlewareAPI proxy is created once here and shared by every registerDevice call on
        // this instance.
        this.api = builder.build().create(MiddlewareAPI.class);
    }

    public final void registerDevice(PushPayload pushPayload, PushResultListener pushResultListener) {
        // Each call generates its own key and IV, and they are used for this request only.
        String aesKey = EncryptionHelper.getInstance().generateKey(32);
        String iv = EncryptionHelper.getInstance().generateKey(16);
        BaseApplication application = BaseApplication.instance;
        VRGetRegIDEncryptedRequest vRGetRegIDEncryptedRequest = null;
        // The preference key is "public_key" joined with "New", that is "public_keyNew"; without
        // BaseApplication.instance the public key passed on is null.
        String publicKey = application != null ? PreferenceStore.getStoredValue(application, Intrinsics.stringPlus("public_key", "New")) : null;
        String encryptedKey = EncryptionHelper.getInstance().encryptWithPublicKey(aesKey, publicKey);
        String json = new Gson().toJson(pushPayload);
        String encryptedData = EncryptionHelper.getInstance().encrypt(json, aesKey, iv);
        // The request object is built only when both the IV and the wrapped key are non-null.
        if (iv != null && encryptedKey != null) {
            vRGetRegIDEncryptedRequest = new VRGetRegIDEncryptedRequest(encryptedData, encryptedKey, iv);
        }
        Call<PushResponse> registerEncCall = this.api.registerEncCall(vRGetRegIDEncryptedRequest);
        pushPayload.getDeviceToken();
        Intrinsics.checkNotNull(registerEncCall);
        // enqueue returns at once, and RegisterCallback reports the outcome on the main thread
        // through the callback executor set in the constructor.
        registerEncCall.enqueue(new RegisterCallback(pushResultListener));
    }
}
