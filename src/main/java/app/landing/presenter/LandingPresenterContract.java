/*
 * Presenter contract for the landing screen: search, registration and login requests, plus hooks
 * to show and hide progress.
 */
package app.landing.presenter;

import app.base.BasePresenter;

public  interface LandingPresenterContract extends BasePresenter {


    void requestSearch(String query);

    void requestRegistration(String token, String pushToken);
    void requestLogin(String token, String encodedKey);

    void showProgress();

    void hideProgress();


}
