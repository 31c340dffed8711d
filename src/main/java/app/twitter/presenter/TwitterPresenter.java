package app.twitter.presenter;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import java.util.ArrayList;

/**
 * The interface Twitter Presenter.
 */
public interface TwitterPresenter {
    /**
     * Show error.
     *
     * @param message the message
     */
    void showError(String message);

    /**
     * Load tweets.
     *
     * @param hashtag the hashtag
     * @param count   the count
     */
    void loadTweets(String hashtag, String count);

    /**
     * Show tweets.
     *
     * @param response the response
     */
    void showTweets(ArrayList<TwitterResponse> response);
}
