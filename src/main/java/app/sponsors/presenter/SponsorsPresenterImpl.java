/*
 * Presenter that starts a sponsor load through SponsorsModel, which receives this presenter at
 * construction, and turns its results into view calls. showSponsors displays only the first
 * partner entry; a missing or empty list, like a null error message, becomes the no-data string
 * from the view's context. Both result methods return at once when the weak view reference has
 * been cleared, since getView and getContext throw NullPointerException in that state.
 */
package app.sponsors.presenter;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.sponsors.beans.SponsorsResponse;
import com.tcs.marathonproduct.sponsors.model.SponsorsModel;

import app.sponsors.model.SponsorsDataSource;
import app.sponsors.view.SponsorsView;

import app.base.BaseView;

import java.lang.ref.WeakReference;

public final class SponsorsPresenterImpl implements SponsorsPresenter {

    public final WeakReference<SponsorsView> viewRef;
    public final SponsorsDataSource model;

    public SponsorsPresenterImpl(SponsorsView view) {
        viewRef = new WeakReference<>(view);
        model = new SponsorsModel(this);
    }

    @Override
    public void showError(String message) {
        if (viewRef.get() == null) {
            return;
        }
        if (message != null) {
            // The view check above returns early once the view is gone, so getView does not
            // throw here.
            getView().showError(message);
        } else if (getContext() != null) {
            BaseView view = getView();
            Context context = getContext();
            view.showError(context.getResources().getString(R.string.error_no_data_available));
        }
    }

    @Override
    public void loadSponsors(String endPoint) {
        // A null endpoint is ignored, so no request starts and no result or error reaches the
        // view.
        if (endPoint != null) {
            model.fetchSponsors(endPoint);
        }
    }

    @Override
    public void showSponsors(SponsorsResponse response) {
        if (viewRef.get() == null) {
            return;
        }
        if (response != null && response.getPartnerData() != null && response.getPartnerData().size() > 0) {
            // For a response with three partner lists, only index 0 is shown.
            getView().showPartner(response.getPartnerData().get(0));
        } else if (getContext() != null) {
            BaseView view = getView();
            Context context = getContext();
            view.showError(context.getResources().getString(R.string.error_no_data_available));
        }
    }

    /**
     * Gets context.
     *
     * @return the context
     */
    public Context getContext() {
        return getView().getContext();
    }

    /**
     * Gets view.
     *
     * @return the view
     * @throws NullPointerException the null pointer exception
     */
    public final SponsorsView getView() throws NullPointerException {
        SponsorsView sv;
        if (viewRef != null) {
            sv = viewRef.get();
        } else {
            throw new NullPointerException("View unavailable");
        }
        // Unlike a plain WeakReference.get, a collected view is reported as an exception, not as
        // null.
        if (sv == null) {
            throw new NullPointerException("View unavailable");
        }
        return sv;
    }
}
