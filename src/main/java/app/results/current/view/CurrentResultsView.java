/*
 * Display operations the current-results presenter drives: a results list, one main search result,
 * and two kinds of error message, which may be null.
 */
package app.results.current.view;

import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain;
import com.tcs.marathonproduct.results.current.beans.Result;

import app.base.BaseView;

import java.util.List;

public interface CurrentResultsView extends BaseView{

    void showResults(List<Result> results);

    void showNoRunnersError(String message);

    void showMainResult(CurrentSearchResultMain searchResult);

    void showError(String message);
}
