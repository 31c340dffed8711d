/*
 * Presenter contract: starts a sponsor load and receives its response or error message.
 */
package app.sponsors.presenter;

import com.tcs.marathonproduct.sponsors.beans.SponsorsResponse;

public interface SponsorsPresenter {
    void showError(String message);

    void loadSponsors(String endPoint);

    void showSponsors(SponsorsResponse response);
}
