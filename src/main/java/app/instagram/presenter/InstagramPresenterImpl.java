/*
 * Presenter that asks a SocialInstagramModel, built with this presenter, to fetch Instagram feeds
 * and passes the outcome to a view held only through a WeakReference. Results come back through
 * handleResponse, which shows a non-empty feed list, and through handleError; both fall back to
 * the no-data string from the view's context resources. getView returns null once the view has
 * been collected and throws only if viewRef itself is null, so each entry point checks it before
 * touching the view.
 */
package app.instagram.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.instagram.beans.InstagramResponse;
import com.tcs.marathonproduct.social.instagram.model.SocialInstagramModel;

import app.instagram.model.InstagramModel;
import app.instagram.view.InstagramView;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * The instagram presenter.
 */
public final class InstagramPresenterImpl implements InstagramPresenter {

    /**
     * Weak so the presenter does not keep the view alive; public and non-final, so setting it to
     * null makes getView throw.
     */
    public WeakReference<InstagramView> viewRef;
    public InstagramModel model;

    /**
     * Instantiates a new Instagram presenter.
     *
     * @param view the view
     */
    public InstagramPresenterImpl(InstagramView view) {
        viewRef = new WeakReference<>(view);
        this.model = new SocialInstagramModel(this);
    }

    @Override
    public void handleResponse(InstagramResponse instagramResponse) {
        if (getView() != null) {
            // An empty list is treated like a missing one: both show the no-data message instead
            // of an empty feed.
            if (instagramResponse != null && instagramResponse.getFeeds() != null && instagramResponse.getFeeds().size() > 0) {
                getView().showFeeds(instagramResponse.getFeeds());
            } else {
                InstagramView view = getView();
                // Stays null when there is no context or resources, and showError is then called
                // with null.
                String message = null;
                Context context = getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        message = resources.getString(R.string.error_no_data_available);
                    }
                }
                view.showError(message);
            }
        }
    }

    @Override
    public void handleError(String error) {
        if (getView() != null) {
            if (error != null) {
                getView().showError(error);
            } else {
                InstagramView view = getView();
                String message = null;
                Context context = getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        message = resources.getString(R.string.error_no_data_available);
                    }
                }
                view.showError(message);
            }
        }
    }

    @Override
    public Context getContext() {
        Context context = null;
        if (getView() != null) {
            context = getView().getContext();
        }
        return context;
    }

    @Override
    public void fetchFeeds(String clientId) {
        if (model != null) {
            // The presenter is passed again as the receiver for this request, besides being given
            // to the model's constructor.
            model.fetchFeeds(clientId, this);
        }
    }

    /**
     * Gets view.
     *
     * @return the view
     * @throws NullPointerException the null pointer exception
     */
    public final InstagramView getView() throws NullPointerException {
        return Objects.requireNonNull(viewRef, "View unavailable").get();
    }

}
