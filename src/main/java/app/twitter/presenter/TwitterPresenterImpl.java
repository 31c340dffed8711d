/*
 * Presenter that forwards loadTweets to a TwitterModel built with this presenter and shows the
 * resulting tweets or error on a weakly held view. A null or empty tweet list, like a null error
 * message, becomes the no-data string from the view's context. getView returns null once the view
 * is collected, and each result method checks it first, so results arriving after the view is gone
 * do nothing.
 */
package app.twitter.presenter;

import android.content.Context;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.social.twitter.beans.TwitterResponse;
import com.tcs.marathonproduct.social.twitter.model.TwitterModel;

import app.twitter.model.TwitterDataSource;
import app.twitter.view.TwitterView;

import app.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class TwitterPresenterImpl implements TwitterPresenter {

    public final WeakReference<TwitterView> viewRef;
    public TwitterDataSource model;

    public TwitterPresenterImpl(TwitterView view) {
        viewRef = new WeakReference<>(view);
        model = new TwitterModel(this);
    }

    @Override
    public void showError(String message) {
        if (getView() != null) {
            if (message != null) {
                BaseView view = getView();
                view.showError(message);
            } else if (getContext() != null) {
                BaseView view2 = getView();
                Context context = getContext();
                view2.showError(context.getResources().getString(R.string.error_no_data_available));
            }
        }
    }

    @Override
    public void loadTweets(String hashtag, String count) {
        if (model != null) {
            model.fetchData(hashtag, count);
        }
    }

    @Override
    public void showTweets(ArrayList<TwitterResponse> response) {
        if (getView() != null) {
            if (response != null && response.size() > 0) {
                TwitterView view = getView();
                view.showTweets(response);
            } else if (getContext() != null) {
                BaseView view2 = getView();
                Context context = getContext();
                view2.showError(context.getResources().getString(R.string.error_no_data_available));
            }
        }
    }

    /**
     * A NullPointerException raised while reading the view or its context is turned into a null
     * result.
     */
    public Context getContext() {
        try {
            if (getView() != null) {
                BaseView view = getView();
                return view.getContext();
            }
        } catch (NullPointerException e2) {
            e2.getMessage();
        }
        return null;
    }


    public final TwitterView getView() throws NullPointerException {
        return Objects.requireNonNull(viewRef, "View unavailable").get();
    }
}
