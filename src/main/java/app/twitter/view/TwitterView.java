package app.twitter.view;

import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;

import app.base.BaseView;

import java.util.ArrayList;

/**
 * The interface Twitter view.
 */
public interface TwitterView extends BaseView {
    /**
     * Show tweets.
     *
     * @param alertArrayList the tweets
     */
    void showTweets(ArrayList<TwitterResponse> alertArrayList);

}
