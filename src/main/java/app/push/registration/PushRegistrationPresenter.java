/*
 * Runs three push-registration requests and reports each outcome to the PushStatusListener given
 * to the constructor. Every call builds a fresh PushManager and PushConfigImpl and creates the
 * manager's API from that config when it has none. It then enqueues a Retrofit call whose callback
 * wraps a listener that maps the result onto presenter methods. register needs a stored IMEI_NO
 * and first fetches the Firebase instance ID, which it hands to TokenTaskListener. updateFavorite
 * posts the caller's request, and deregister encrypts its payload before sending.
 */
package app.push.registration;

import android.content.Context;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.brimeria.marathon2014.common.beans.push.PushPayload;
import com.brimeria.marathon2014.common.beans.push.PushResponse;
import com.brimeria.marathon2014.common.beans.push.UpdateFavoriteRequest;
import com.tcs.marathonproduct.virtualrun.vr.beans.gpstracking.VRGetRegIDEncryptedRequest;

import app.analytics.PreferenceStore;
import app.push.PushConfigImpl;
import app.push.PushRegistrationApi;
import app.push.PushStatusListener;
import app.push.client.PushManager;
import app.push.client.TokenTaskListener;
import app.push.client.api.DeregisterCallback;
import app.push.client.api.FavoritesCallback;
import app.push.client.api.PushApi;
import app.push.client.api.PushDeregistrationListener;
import app.push.client.api.PushRegistrationCallback;
import app.push.client.api.PushResultListener;

import lib.marathon.core.common.utils.BaseApplication;
import core.common.crypto.EncryptionHelper;

import retrofit2.Call;

public final class PushRegistrationPresenter implements PushRegistrationApi {

    /**
     * Receives every outcome: onSuccess or onMessage for register, onCancel or onError for
     * deregister, and onStart or onRetry for favourites.
     */
    public final PushStatusListener presenter;

    @Override
    public void updateFavorite(Context context, UpdateFavoriteRequest requestBean) {

        // With a null request or context nothing is sent and no callback fires.
        if (requestBean != null && context != null) {
            PushManager manager = new PushManager();
            PushConfigImpl dataInteface = new PushConfigImpl();
            FavoriteListener listener = new FavoriteListener(requestBean, this, context);
            if (manager.pushApi == null) {
                manager.pushApi = manager.createApi(dataInteface);
            }
            // The device type is written onto the caller's own request object before it is sent,
            // so the caller sees the change too.
            requestBean.setDeviceType("Android");
            PushApi api = manager.pushApi;
            Call<PushResponse> call = api.api.postFavoritesCall(requestBean);
            // enqueue runs the call asynchronously, and FavoritesCallback hands the result to
            // FavoriteListener.
            call.enqueue(new FavoritesCallback(listener));
        }
    }

    @Override
    public void register(Context context) {

        // Nothing is sent and no callback fires unless a value is stored under IMEI_NO. The value
        // is read again below to pass to TokenTaskListener.
        if ((context != null ? PreferenceStore.getStoredValue(context, "IMEI_NO") : null) != null) {
            PushConfigImpl dataInteface = new PushConfigImpl();
            PushManager manager = new PushManager();
            PushResultListener loginListener = new PushResultListener() {
                @Override
                public void onSuccess() {
                    presenter.onSuccess();
                }

                @Override
                public void onFailure(String message) {
                    presenter.onMessage(message);
                }
            };
            if (manager.pushApi == null) {
                manager.pushApi = manager.createApi(dataInteface);
            }
            String imei = context != null ? PreferenceStore.getStoredValue(context, "IMEI_NO") : null;
            // The result listener is set on the manager before the token task starts, so it is in
            // place whatever the task does with the manager.
            manager.listener = loginListener;
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            TokenTaskListener tokenListener = new TokenTaskListener<>(manager, context, imei);
            // adds the token listener to the task on the main-thread executor
            instanceId.getInstanceId().addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);
        }

    }


    @Override
    public void deregister(Context context) {
        // Unlike register, a missing context or stored value does not stop the request; the token
        // is simply null.
        String token = context != null ? PreferenceStore.getString(context, "IMEI_NO") : null;
        PushConfigImpl dataInteface = new PushConfigImpl();
        dataInteface.pushToken = token;
        PushManager manager = new PushManager();
        PushDeregistrationListener listener = new PushDeregistrationListener() {
            @Override
            public void onFailure(String errorMessage) {
                presenter.onError(errorMessage);
            }

            @Override
            public void onSuccess() {
                presenter.onCancel();
            }
        };
        if (manager.pushApi == null) {
            manager.pushApi = manager.createApi(dataInteface);
        }
        PushApi api = manager.pushApi;
        // If getPushToken returns null, String.valueOf gives the text "null" rather than throwing.
        String pushToken = String.valueOf(dataInteface.getPushToken());
        PushPayload payload = new PushPayload(pushToken, "Android", "NA", "0");
        // A new key and IV are made on every call. The JSON payload is encrypted with them, the
        // key itself is encrypted with the stored public key, and the request carries the
        // encrypted data, the encrypted key and the IV.
        String key = EncryptionHelper.getInstance().generateKey(32);
        String iv = EncryptionHelper.getInstance().generateKey(16);
        BaseApplication app = BaseApplication.instance;
        // Preference key is "public_key" + "New", that is "public_keyNew"; with no application
        // instance the public key is null.
        String publicKey = app != null ? PreferenceStore.getStoredValue(app, "public_key" + "New") : null;
        String encryptedKey = EncryptionHelper.getInstance().encryptWithPublicKey(key, publicKey);
        String json = new Gson().toJson(payload);
        String encryptedData = EncryptionHelper.getInstance().encrypt(json, key, iv);
        VRGetRegIDEncryptedRequest request = new VRGetRegIDEncryptedRequest(encryptedData, encryptedKey, iv);
        Call<PushResponse> call = api.api.deRegisterEncCall(request);
        call.enqueue(new DeregisterCallback(listener));
    }


    public PushRegistrationPresenter(PushStatusListener mPresenter) {
        presenter = mPresenter;
    }

    /**
     * Maps the favourites result onto the status listener: any response, whatever its content,
     * calls onStart, and a failure calls onRetry.
     */
    public static final class FavoriteListener implements PushRegistrationCallback {

        public final PushRegistrationPresenter outer;

        @Override
        public void onResponse(PushResponse response) {
            outer.presenter.onStart();
        }

        @Override
        public void onFailure(String error) {
            outer.presenter.onRetry();
        }

        public FavoriteListener(UpdateFavoriteRequest req, PushRegistrationPresenter outer, Context mContext) {
            this.outer = outer;
        }
    }
}
