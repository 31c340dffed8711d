/*
 * Presenter that links a past-results view with a PastResultsModel. The model is assigned from
 * outside the class. loadResults, requestPage and requestCategory forward to the model and do
 * nothing while it is null. The model's outcomes come back through the show methods. Each of these
 * first resolves the view through a weak reference and returns quietly if it is gone. Before
 * anything reaches the view, null or empty input is turned into the no-data string resource.
 * Results, categories and ventures each go to their own view method. Errors go to
 * showResultsError, except an empty venture list, which goes to showMessage.
 */
package app.past.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.past_with_search.beans.CategoryResponse;
import com.tcs.marathonproduct.results.past_with_search.beans.Data;
import com.tcs.marathonproduct.results.past_with_search.beans.PastWithSearchResponse;
import com.tcs.marathonproduct.results.past_with_search.beans.VentureResult;

import app.results.past.search.PastResultsModel;
import app.past.view.PastResultsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PastResultsPresenterImpl implements PastResultsPresenter {

    /**
     * Weak, so every show method becomes a no-op once the view is collected.
     */
    public WeakReference<PastResultsView> viewRef;
    /**
     * Public and not set inside this class; until a caller assigns it, all request methods are
     * silently ignored.
     */
    public PastResultsModel model;


    public PastResultsPresenterImpl(PastResultsView view) {
        this.viewRef = new WeakReference(view);
    }

    @Override
    public void showError(String error) {
        PastResultsView view = getView();
        if (view != null) {
            // A null error is replaced by the no-data text; without a context the method returns
            // without telling the view anything.
            if (error == null) {
                if (getContext() == null) return;
                Context context = getContext();
                Resources resources = context != null ? context.getResources() : null;
                error = resources != null ? resources.getString(R.string.error_no_data_available) : null;
            }
            view.showResultsError(error);
        }
    }


    @Override
    public void loadResults(String distance, String categoryName, Integer offset) {
        PastResultsModel pastResultsModel = model;
        if (pastResultsModel != null) {
            pastResultsModel.searchPastResults(distance, categoryName, offset);
        }
    }

    @Override
    public Context getContext() {
        PastResultsView pastResultsView = getView();
        // Returns null instead of throwing when the view is gone, so callers can test it directly.
        return pastResultsView != null ? pastResultsView.getContext() : null;
    }

    @Override
    public void showMessage(String message) {
        PastResultsView view = getView();
        if (view != null) {
            if (message == null) {
                if (getContext() == null) return;
                Context context = getContext();
                Resources resources = context != null ? context.getResources() : null;
                message = resources != null ? resources.getString(R.string.error_no_data_available) : null;
            }
            view.showMessage(message);
        }
    }

    @Override
    public void showPastResults(PastWithSearchResponse response) {
        PastResultsView view = getView();
        if (view != null) {
            // A null response, a null data list and an empty list all end in the same no-data
            // error.
            ArrayList<Data> results = response != null ? response.getData() : null;
            if (results != null && !results.isEmpty()) {
                view.showResultData(results);
            } else {
                if (getContext() == null) return;
                Context context = getContext();
                Resources resources = context != null ? context.getResources() : null;
                String noError = resources != null ? resources.getString(R.string.error_no_data_available) : null;
                view.showResultsError(noError);
            }
        }
    }

    public final PastResultsView getView() {
        WeakReference<PastResultsView> pastResultsViewWeakReference = viewRef;
        return (pastResultsViewWeakReference != null) ? pastResultsViewWeakReference.get() : null;
    }

    @Override
    public void requestPage(Integer pageNumber) {
        if (model != null) {
            // The page number is handed to the category load, not the result search.
            model.loadCategories(pageNumber);
        }
    }

    @Override
    public void showVentures(ArrayList<VentureResult> ventures) {
        PastResultsView view = getView();
        if (view == null) return;
        // An empty or null venture list is shown through showMessage, unlike the other empty
        // cases, which use showResultsError.
        if (ventures == null || ventures.isEmpty()) {
            if (getContext() == null) return;
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            String noError = resources != null ? resources.getString(R.string.error_no_data_available) : null;
            view.showMessage(noError);

        } else {
            view.showVentures(ventures);
        }

    }

    @Override
    public void requestCategory(String categoryName, Integer pageNumber) {

        if (model != null) {
            // Unlike loadResults, this forwards only a category name and page number, with no
            // distance.
            model.loadPastResults(categoryName, pageNumber);
        }

    }

    @Override
    public void showCategories(CategoryResponse response) {
        PastResultsView view = getView();
        if (view != null) {
            String noErrorMessgae = null;
            // Any of these three empty cases reports the no-data text through showResultsError;
            // the message stays null if the resources cannot be read.
            if (response == null || response.getData() == null ||   response.getData().isEmpty()) {
                if (getContext() == null) return;
                Context context = getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        noErrorMessgae = resources.getString(R.string.error_no_data_available);
                    }
                }
                view.showResultsError(noErrorMessgae);

            } else {
                ArrayList<String> categoryCodeList = new ArrayList();
                ArrayList<String> categoryShortNameList = new ArrayList();
                // Class names and short names are collected into separate lists, and nulls are
                // skipped in each. For example, three entries where one lacks a short name give
                // three codes but two short names, so the lists can differ in length and indices
                // need not line up.
                for (int i = 0, size = response.getData().size(); i < size; i++) {
                    if (response.getData().get(i).getClassName() != null) {
                        categoryCodeList.add(response.getData().get(i).getClassName());
                    }
                    if(response.getData().get(i).getShortName() != null){
                        categoryShortNameList.add(response.getData().get(i).getShortName());
                    }
                }
                view.showCategoryNames(categoryCodeList,categoryShortNameList);

            }
        }
    }

}
