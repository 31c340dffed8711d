/*
 * Presenter contract: loadFeed starts a fetch, and its outcome arrives through showFeed or
 * showError.
 */
package app.facebook.presenter;

import com.tcs.marathonproduct.social.facebook.beans.FacebookResponse;

public interface FacebookPresenter {
    void showError(final String error);

    void loadFeed(String accessToken, String pageId);

    void showFeed(FacebookResponse data);
}
