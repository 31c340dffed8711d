/*
 * View contract that adds the display of a list of Facebook feed entries to the base view.
 */
package app.facebook.view;

import com.tcs.marathonproduct.social.facebook.beans.FacebookFeedsData;

import app.base.BaseView;

import java.util.ArrayList;

public interface FacebookView extends BaseView {
    void showFeeds(ArrayList<FacebookFeedsData> feeds);
}
