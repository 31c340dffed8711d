package app.instagram.presenter;

import com.tcs.marathonproduct.social.instagram.beans.InstagramResponse;

import app.base.BasePresenter;

/**
 * The interface Instagram presenter. In the callback shown, handleResponse receives only non-null
 * bodies.
 */
public interface InstagramPresenter extends BasePresenter {
    /**
     * Handle response.
     *
     * @param instagramResponse the instagram response
     */
    void handleResponse(InstagramResponse instagramResponse);

    /**
     * Handle error.
     *
     * @param error the error
     */
    void handleError(String error);

    /**
     * Fetch instagram feeds.
     *
     * @param clientId the client id
     */
    void fetchFeeds(String clientId);
}
