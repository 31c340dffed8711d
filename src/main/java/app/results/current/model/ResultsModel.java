/*
 * Model contract for current results: it takes a load request body or a search request, and
 * neither call returns a value.
 */
package app.results.current.model;

import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody;

import app.base.BaseModel;

public interface ResultsModel extends BaseModel{
    void getCurrentResults(ResultsCurrentRequestBody currentResultsRequestBody);
    void searchResults(CurrentSearchResultRequest input);
}
