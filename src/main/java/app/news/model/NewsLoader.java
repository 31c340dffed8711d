/*
 * Contract for starting a news load for a request and a NewsPresenter.
 */
package app.news.model;

import com.tcs.marathonproduct.news.beans.NewsRequest;

import news.presenter.NewsPresenter;

public interface NewsLoader {
    void loadNews(NewsRequest request, NewsPresenter presenter);
}
