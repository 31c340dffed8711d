/*
 * Loads the news feed either from the network or from the cache. When connected, it posts the
 * request to NewsFeed and hands the asynchronous result to a NewsCallback built with this model,
 * the request and the presenter. When offline, it reads the cached JSON saved under the request's
 * language, parses it with Gson and gives it to the presenter, or else reports a no-connectivity
 * message.
 */
package com.tcs.marathonproduct.news.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.news.beans.NewsRequest;
import com.tcs.marathonproduct.news.beans.NewsResponse;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.analytics.NetworkUtils;
import app.news.model.NewsCallback;
import app.news.model.NewsLoader;
import news.presenter.NewsPresenter;
import news.presenter.NewsPresenterImpl;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class NewsModel implements NewsLoader {

    public Context context;

    /**
     * The presenter must be a NewsPresenterImpl; any other implementation fails this cast and the
     * model is not created.
     */
    public NewsModel(NewsPresenter mPresenter) {
        this.context = ((NewsPresenterImpl) mPresenter).getContext();
    }

    @Override
    public void loadNews(NewsRequest newsRequest, NewsPresenter mPresenter) {
        try {
            if (NetworkUtils.isConnected(context)) {
                // When connected but given a null request, nothing is sent and the presenter gets
                // no callback.
                if (newsRequest != null) {
                    Retrofit retrofit = RetrofitClientFactory.getRetrofit(AppConfig.instance.getBaseUrl());
                    NewsService newsService = retrofit.create(NewsService.class);
                    Call<NewsResponse> call = newsService.getNewsFeed(newsRequest);
                    call.enqueue(new NewsCallback(this, newsRequest, mPresenter));
                }
            } else {
                // The cache key combines "NEWS_DATA" with the request's language, or with null
                // when there is no request.
                String response = CacheWriter.read(context, CacheReader.keyFor("NEWS_DATA",(newsRequest != null ? newsRequest.getLang() : null)));
                if (response != null) {
                    NewsResponse list = new Gson().fromJson(response, NewsResponse.class);
                    ((NewsPresenterImpl) mPresenter).onNewsLoaded(list);
                } else {
                    // str stays null if context or its resources are missing, and that null is
                    // what onError receives.
                    String str = null;
                    Context context = this.context;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            str = resources.getString(R.string.error_no_internet_connectivity);
                        }
                    }
                    ((NewsPresenterImpl) mPresenter).onError(str);
                }
            }
        } catch (Exception e) {
            // Exceptions such as malformed cached JSON are reported to the presenter as the no-data
            // error.
            ((NewsPresenterImpl) mPresenter).onError(context != null ? context.getString(R.string.error_no_data_available) : null);
        }

    }

    public interface NewsService {
        @POST("NewsFeed")
        Call<NewsResponse> getNewsFeed(@Body NewsRequest request);
    }
}
