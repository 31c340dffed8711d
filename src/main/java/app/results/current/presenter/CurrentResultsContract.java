/*
 * Presenter contract for current results: getCurrentResults and searchResults start work, while
 * the other methods take outcomes or error messages to forward for display.
 */
package app.results.current.presenter;

import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentResponse;

import app.base.BasePresenter;

public interface CurrentResultsContract extends BasePresenter {
    void showNoRunnersError(String message);

    /**
     * Takes a loaded response; the implementation decides between showing the results and the
     * no-runners message.
     */
    void onResultsLoaded(ResultsCurrentResponse currentResultsResponse);

    void showMainResult(CurrentSearchResultMain searchResult);

    void getCurrentResults(ResultsCurrentRequestBody currentResultsRequestBody);

    void searchResults(CurrentSearchResultRequest input);

    void showError(String message);

}
