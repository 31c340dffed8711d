/*
 * Contract between the news screen and its model: requests go out through requestNews, and results
 * come back through onNewsLoaded or onError.
 */
package news.presenter;

import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;

import app.base.BasePresenter;

/** Between the news screen and NewsModel. */
public interface NewsPresenter extends BasePresenter {
    void requestNews(NewsRequest request);

    void onNewsLoaded(NewsResponse response);

    void onError(String message);
}
