/*
 * Model contract for fetching a public key and starting a countdown.
 */
package app.landing.model;

import app.base.BaseModel;

public interface TimerModelContract extends BaseModel {

    void requestPublicKey(String moduleName,String language);

    void startCountdown();

}
