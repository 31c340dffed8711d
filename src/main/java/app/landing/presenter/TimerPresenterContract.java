/*
 * Timer screen presenter contract: requesting and receiving a public key, starting the countdown,
 * and receiving error messages and status changes with a code.
 */
package app.landing.presenter;

import com.tcs.marathonproduct.landing_page.beans.PublicKeyData;

import app.base.BasePresenter;

public interface TimerPresenterContract extends BasePresenter {

    void onPublicKeyReceived(PublicKeyData publicKeyData);

    void requestPublicKey(String moduleName,String language);

    void startTimer();

    void showError(String errorMessage);

    void onError(String message);

    void onStatusChanged(String status, int statusCode);
}
