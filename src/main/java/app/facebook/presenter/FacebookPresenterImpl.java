/*
 * Presenter that links a Facebook feed view to a FacebookModel it creates with itself as the
 * listener. loadFeed forwards to that model. The model's callback later calls showFeed or
 * showError, and these check that the view is still reachable before acting. Empty or missing
 * feeds and null error messages are shown to the view as the no-data string resource.
 */
package app.facebook.presenter;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.facebook.beans.FacebookResponse;
import com.tcs.marathonproduct.social.facebook.model.FacebookModel;

import app.facebook.model.FacebookFeedFetcher;
import app.facebook.view.FacebookView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class FacebookPresenterImpl implements FacebookPresenter {

    /**
     * Held weakly, so the presenter does not keep the view alive; getView returns null once it is
     * collected.
     */
    public final WeakReference<FacebookView> viewRef;
    public FacebookFeedFetcher model;

    public FacebookPresenterImpl(FacebookView view) {
        viewRef = new WeakReference(view);
        model = new FacebookModel(this);
    }

    /**
     * The null check guards only the reference field; a collected view still comes back as null,
     * not as an exception.
     */
    public final FacebookView getView() throws NullPointerException {
        WeakReference<FacebookView> weakReference = viewRef;
        Objects.requireNonNull(weakReference, "View unavailable");
        return weakReference.get();
    }

    @Override
    public void showError(String errorMessage) {
        if (getView() != null) {
            // A null message, for example from a reply with no status text, is replaced by the
            // no-data string.
            if (errorMessage != null) {
                getView().showError(errorMessage);
            } else if (getContext() != null) {
                getView().showError(getContext().getResources().getString(R.string.error_no_data_available));
            }
        }
    }

    @Override
    public void loadFeed(String accessToken, String pageId) {
        if (model != null) {
            model.fetchFeed(accessToken, pageId);
        }
    }

    @Override
    public void showFeed(FacebookResponse data) {
        if (getView() != null) {
            // A non-null response must also have a non-null data list; an empty list is shown as
            // the no-data error, not as an empty feed.
            if (data != null && data.getData().size() > 0) {
                getView().showFeeds(data.getData());
            } else if (getContext() != null) {
                getView().showError(getContext().getResources().getString(R.string.error_no_data_available));
            }
        }
    }

    /**
     * This dereferences the view directly, so callers check getView first.
     */
    public Context getContext() {
        return getView().getContext();
    }
}
