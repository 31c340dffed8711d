/*
 * Presenter contract for searching past results, paging and category requests. showPastResults,
 * showCategories and showVentures receive each outcome, and showError and showMessage carry the
 * error text.
 */
package app.past.presenter;

import com.tcs.marathonproduct.results.past_with_search.beans.CategoryResponse;
import com.tcs.marathonproduct.results.past_with_search.beans.PastWithSearchResponse;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import app.base.BasePresenter;

import java.util.ArrayList;

public interface PastResultsPresenter extends BasePresenter {
    void showError(final String error);

    void loadResults(String distance, String categoryName, Integer offset);

    void showMessage(String message);

    void showPastResults(PastWithSearchResponse value);

    void showCategories(CategoryResponse value);

    /**
     * The implementation forwards this page number to the model's category load.
     */
    void requestPage(Integer page);

    void showVentures(ArrayList<VentureResult> ventureResults);

    /**
     * The implementation passes the second argument to the model's loadPastResults as a page
     * number.
     */
    void requestCategory(String categoryName, Integer pageSize);
}
