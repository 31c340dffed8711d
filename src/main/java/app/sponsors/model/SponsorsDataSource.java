/*
 * Model contract that fetches sponsor data from a given endpoint.
 */
package app.sponsors.model;

public interface SponsorsDataSource {
    void fetchSponsors(String endPoint);
}
