/*
 * Model contract for the landing screen, covering search, registration and login requests.
 */
package app.landing.model;

import app.base.BaseModel;

public  interface LandingModelContract extends BaseModel {

    void requestSearch(String query);

    void requestRegistration(String token, String deviceId);
    void requestLogin(String token, String encodedKey);
}
