/*
 * View contract for past results. It shows result rows, error text, plain messages and venture
 * results. It also shows category names, given as class names and short names in two separate
 * lists that are gathered independently.
 */
package app.past.view;

import com.tcs.marathonproduct.results.past_with_search.beans.Data;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import app.base.BaseView;

import java.util.ArrayList;

public interface PastResultsView extends BaseView {
    void showResultData(ArrayList<Data> data);

    void showResultsError(String error);

    void showMessage(String message);

    void showVentures(ArrayList<VentureResult> ventureResults);

    void showCategoryNames(ArrayList<String> categoriesList, ArrayList<String> categoriesShortNameList);
}
