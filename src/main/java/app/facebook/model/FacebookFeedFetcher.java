/*
 * Contract for starting a fetch of a page's feed with an access token.
 */
package app.facebook.model;

public interface FacebookFeedFetcher {
    void fetchFeed(String accessToken, String pageId);
}
