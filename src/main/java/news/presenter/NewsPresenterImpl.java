/*
 * Holds the news screen only weakly, so a destroyed screen can be collected; each callback fetches
 * it again and does nothing if it is gone. The model is built in the constructor.
 */
package news.presenter;

import android.content.Context;

import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;
import com.tcs.marathonproduct.news.model.NewsModel;

import java.lang.ref.WeakReference;

import app.news.model.NewsLoader;
import news.view.NewsView;

/** Sends news requests to NewsModel and hands the list or the error to the screen while it lives. */
public final class NewsPresenterImpl implements NewsPresenter {
    private final WeakReference<NewsView> viewRef;
    private final NewsLoader model;

    public NewsPresenterImpl(NewsView view) {
        viewRef = new WeakReference<>(view);
        // The model gets this presenter both here and again with each loadNews call.
        model = new NewsModel(this);
    }

    @Override
    public Context getContext() {
        NewsView view = viewRef.get();
        return view == null ? null : view.getContext();
    }

    @Override
    public void requestNews(NewsRequest request) {
        NewsView view = viewRef.get();
        if (view != null) view.showLoading();
        model.loadNews(request, this);
    }

    @Override
    public void onNewsLoaded(NewsResponse response) {
        NewsView view = viewRef.get();
        // response must be non-null; whatever getNews returns goes to the view unchanged.
        if (view != null) view.showNews(response.getNews());
    }

    @Override
    public void onError(String message) {
        NewsView view = viewRef.get();
        if (view != null) view.onNewsFailure(message);
    }
}
