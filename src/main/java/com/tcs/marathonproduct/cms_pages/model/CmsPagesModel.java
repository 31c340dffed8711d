/*
 * Supplies CMS page data for one module and language to a presenter, using either a locally cached
 * JSON copy or a network fetch. getData reads the cached copy and checks its freshness, then calls
 * parseCmsJson or fetchCmsPages. A successful fetch is serialized back by cacheJsonToLocal, which
 * also marks it fresh for the next getData. Results and errors reach the presenter only through
 * onPagesLoaded and showError, and each of those calls is guarded by a null check.
 */
package com.tcs.marathonproduct.cms_pages.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.cms_pages.beans.CmsMain;

import app.beltenex.presenter.CmsPagesCallback;
import app.beltenex.presenter.CmsPagesPresenter;
import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.analytics.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * CMS Pages model — loads event info from the server or local cache.
 */
public final class CmsPagesModel implements app.beltenex.model.CmsPagesModel {

    public final CmsPagesCallback presenter;
    public final Context context;

    /**
     * A callback that is not also a CmsPagesPresenter throws ClassCastException here, and a null
     * callback fails on getContext.
     */
    public CmsPagesModel(CmsPagesCallback presenter) {
        this.presenter = presenter;
        this.context = ((CmsPagesPresenter) presenter).getContext();
    }

    public void getData(String marathonName, String moduleName, String selectedLanguage) {
        // The key built from moduleName and selectedLanguage names the cache file, and
        // cacheJsonToLocal writes under the same key. A null key means no cached JSON is read.
        String filename = CacheReader.buildKey(moduleName, selectedLanguage);
        String jsonString = (filename != null)
                ? CacheWriter.read(context, filename)
                : null;

        // Built the same way as filename, this key is what CacheReader.isFresh checks and what
        // cacheJsonToLocal touches after a write.
        String cacheKey = CacheReader.buildKey(moduleName, selectedLanguage);

        // A fresh cache is used first; otherwise the network is preferred and the cache is the fallback.
        if (CacheReader.isFresh(context, cacheKey)) {
            // On the fresh branch, cached JSON wins. The network is tried only when the file is
            // missing, and with neither available the user gets the no-connectivity error.
            if (jsonString != null) {
                parseCmsJson(jsonString);
            } else if (NetworkUtils.isNetworkAvailable(context)) {
                fetchCmsPages(marathonName, moduleName, selectedLanguage);
            } else if (presenter != null) {
                presenter.showError(context != null && context.getResources() != null
                        ? context.getResources().getString(R.string.error_no_internet_connectivity)
                        : null);
            }
        } else {
            // On the stale branch, a live network always refetches. When offline, the stale cached
            // copy is parsed rather than showing an error.
            if (NetworkUtils.isNetworkAvailable(context)) {
                fetchCmsPages(marathonName, moduleName, selectedLanguage);
            } else if (jsonString != null) {
                parseCmsJson(jsonString);
            } else if (presenter != null) {
                presenter.showError(context != null && context.getResources() != null
                        ? context.getResources().getString(R.string.error_no_internet_connectivity)
                        : null);
            }
        }
    }

    /**
     * app receives the marathon name and category receives the module name. category plus lang
     * forms the cache key, which matches the key getData reads.
     */
    public final void fetchCmsPages(String app, String category, String lang) {
        Retrofit retrofitClient = RetrofitClientFactory.getClient(AppConfig.BASE_URL_CMS);
        CmsPagesService api = retrofitClient.create(CmsPagesService.class);
        Call<CmsMain> call = api.getCmsInfo(app, category, lang);
        call.enqueue(new Callback<CmsMain>() {
            @Override
            public void onResponse(Call<CmsMain> call, Response<CmsMain> response) {
                // Only a successful reply whose body has an event list is cached and delivered. A
                // body without an event list gives the no-data error.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getEventList() != null) {
                        String jsonString = "@@data" + response.body();
                        // The body is cached before the presenter sees it, so a later offline
                        // getData can serve the same data.
                        CmsPagesModel.this.cacheJsonToLocal(category, lang, response.body());
                        if (presenter != null) {
                            presenter.onPagesLoaded(response.body());
                        }
                    } else if (presenter != null) {
                        presenter.showError(context != null && context.getResources() != null
                                ? context.getResources().getString(R.string.error_no_data_available)
                                : null);
                    }
                } else if (presenter != null) {
                    // Unsuccessful HTTP replies pass the status message straight to the presenter.
                    presenter.showError(response.message());
                }
            }

            // Transport or response-conversion failures report the no-data message, not the
            // connectivity one.
            @Override
            public void onFailure(Call<CmsMain> call, Throwable t) {
                if (presenter != null) {
                    presenter.showError(context != null && context.getResources() != null
                            ? context.getResources().getString(R.string.error_no_data_available)
                            : null);
                }
            }
        });
    }

    /**
     * If the JSON is malformed, the exception is swallowed and the presenter gets the no-data error.
     */
    public final void parseCmsJson(String jsonString) {
        try {
            // The parsed object goes to onPagesLoaded exactly as a network reply does, so cache
            // and network share one delivery path.
            CmsMain rawData = new Gson().fromJson(jsonString, CmsMain.class);
            if (presenter != null) {
                presenter.onPagesLoaded(rawData);
            }
        } catch (JsonSyntaxException e) {
            e.getMessage();
            if (presenter != null) {
                presenter.showError(context != null && context.getResources() != null
                        ? context.getResources().getString(R.string.error_no_data_available)
                        : null);
            }
        }
    }

    /**
     * Serializes the body with Gson, writes it under the module-language key, then touches that
     * key so isFresh treats it as new. Exceptions are caught here, so a failed write never stops
     * delivery to the presenter.
     */
    private void cacheJsonToLocal(String category, String lang, CmsMain responseBody) {
        try {
            String jsonString = new Gson().toJson(responseBody);
            String filename = CacheReader.buildKey(category, lang);
            if (filename != null) {
                CacheWriter.write(context, filename, jsonString);
                CacheReader.touch(context, CacheReader.buildKey(category, lang));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public interface CmsPagesService {
        @GET("getModuleURL?platform=android&time=")
        Call<CmsMain> getCmsInfo(
                @Query("marathonName") String marathonName,
                @Query("module")       String category,
                @Query("lang")         String lang
        );
    }
}
