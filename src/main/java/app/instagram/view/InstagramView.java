package app.instagram.view;

import com.tcs.marathonproduct.social.instagram.beans.InstagramFeedsData;

import app.base.BaseView;

import java.util.ArrayList;

/**
 * The interface Instagram view.
 */
public interface InstagramView extends BaseView {
    /**
     * Show instagram feeds.
     *
     * @param feeds the feeds
     */
    void showFeeds(ArrayList<InstagramFeedsData> feeds);

}
