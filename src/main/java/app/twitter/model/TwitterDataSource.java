/*
 * Model contract that fetches tweets for a hashtag and a count.
 */
package app.twitter.model;

public interface TwitterDataSource {
    void fetchData(String hashtag, String count);
}
