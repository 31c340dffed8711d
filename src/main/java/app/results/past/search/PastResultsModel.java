/*
 * Model contract for past results: loading categories, loading results per category, and searching
 * them by text.
 */
package app.results.past.search;

import app.base.BaseModel;

public interface PastResultsModel extends BaseModel{

    void loadCategories(Integer flag);

    void loadPastResults(String category,Integer flag);

    void searchPastResults(String category,String searchText,Integer flag);
}
