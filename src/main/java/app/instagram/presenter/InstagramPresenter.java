package app.instagram.presenter;

import com.tcs.marathonproduct.social.instagram.beans.InstagramResponse;

/**
 * In the callback shown, handleResponse receives only non-null bodies.
 */
public interface InstagramPresenter {
    void handleResponse(InstagramResponse response);

    void handleError(String message);
}
