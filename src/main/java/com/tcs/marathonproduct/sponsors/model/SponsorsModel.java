/*
 * Supplies the sponsor (partner) list, preferring a cached copy stored under the "partner" file
 * and refreshing it from the partners service. fetchSponsors chooses between cache and network
 * based on whether the cache time is still valid and whether a network is available.
 * requestSponsors POSTs the request. Only a reply with a non-empty partner list is written back
 * through writeSponsorsToFile, which stamps the cache time that the next fetchSponsors checks.
 * Cached JSON goes to the presenter through parseSponsorsResponse.
 */
package com.tcs.marathonproduct.sponsors.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.sponsors.beans.SponsorsRequest;
import com.tcs.marathonproduct.sponsors.beans.SponsorsResponse;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheReader;
import app.marathon.product.common.util.CacheWriter;
import app.analytics.NetworkUtils;
import app.sponsors.model.SponsorsDataSource;
import app.sponsors.presenter.SponsorsPresenter;
import app.sponsors.presenter.SponsorsPresenterImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import static java.util.Optional.ofNullable;

public final class SponsorsModel implements SponsorsDataSource {
    public final Context context;
    public final SponsorsPresenter presenter;

    public SponsorsModel(SponsorsPresenter presenter) {
        this.presenter = presenter;
        // The cast requires a SponsorsPresenterImpl.
        this.context = ((SponsorsPresenterImpl) presenter).getContext();
    }

    /**
     * Partner service to fetch sponsors.
     */
    public interface SponsorsService {

        @POST("getPartners")
        Call<SponsorsResponse> getSponsors(@Body SponsorsRequest sponsorsRequest);
    }

    /**
     * Parses cached JSON and shows it. Malformed JSON is dropped, and the presenter gets the
     * no-data error.
     */
    public final void parseSponsorsResponse(String jsonString) {
        try {
            Gson gson = new Gson();
            SponsorsResponse sponsorsResponse = gson.fromJson(jsonString, SponsorsResponse.class);
            if (presenter != null) {
                presenter.showSponsors(sponsorsResponse);
            }
        } catch (JsonSyntaxException ex) {
            ex.getMessage();
            if (presenter != null) {
                presenter.showError(ofNullable(context)
                        .map(Context::getResources)
                        .map(res -> res.getString(R.string.error_no_data_available))
                        .orElse(null));
            }
        }
    }

    @Override
    public void fetchSponsors(String param) {
        // Catch-all: any exception from the cache reads or the request setup is swallowed, and the
        // presenter is not told.
        try {
            // The file is read before validity is checked, so the same contents can serve both as
            // a fresh copy and as a stale fallback.
            String jsonString = CacheWriter
                    .readFile(context, "partner");

            // Validity is judged from the time writeSponsorsToFile saves under the same "partner"
            // key.
            boolean isCacheValid = CacheReader
                    .isCacheValid(context, "partner");
            // data not expired from cache
            if (isCacheValid) {
                // A valid cache with contents is used without touching the network, even when a
                // network is available.
                if (jsonString != null) {
                    parseSponsorsResponse(jsonString);
                } else {
                    // The cache time is valid but the file is missing or empty, so the network is
                    // used if possible.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        requestSponsors(param);
                    } else {
                        if (this.presenter != null) {
                            this.presenter.showError(ofNullable(this.context)
                                    .map(Context::getResources)
                                    .map(res -> res.getString(R.string.error_no_internet_connectivity))
                                    .orElse(null));
                        }
                    }
                }
            } else {
                // An expired cache always prefers the network when one is available.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    requestSponsors(param);
                } else {
                    // Offline with an expired cache, stale sponsors are shown rather than an
                    // error; the error appears only when there is no file at all.
                    if (jsonString != null) {
                        parseSponsorsResponse(jsonString);
                    } else {
                        if (this.presenter != null) {
                            this.presenter.showError(ofNullable(this.context)
                                    .map(Context::getResources)
                                    .map(res -> res.getString(R.string.error_no_internet_connectivity))
                                    .orElse(null));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final void requestSponsors(String param) {
        // The base URL comes from AppConfig.getSponsorsUrl(), not from the social or results URL
        // used by the other models.
        RetrofitClientFactory.
                getClient(AppConfig.getSponsorsUrl()).
                create(SponsorsService.class).getSponsors(new SponsorsRequest(param)).
                enqueue(new Callback<SponsorsResponse>() {
                    @Override
                    public void onResponse(Call<SponsorsResponse> call, Response<SponsorsResponse> response) {
                        try {
                            // isSuccessful is true only for HTTP 2xx; any other status goes to the
                            // no-data error below.
                            if (response.isSuccessful()) {
                                SponsorsResponse sponsorsResponse = response.body();
                                if (sponsorsResponse != null) {
                                    // A null or empty partner list is never cached or shown, so it
                                    // cannot overwrite a good cached copy; the server's status
                                    // message is shown instead, or null when no status is present.
                                    if (sponsorsResponse.getPartnerData() != null
                                            && !sponsorsResponse.getPartnerData().isEmpty()) {
                                        // The file is written before display, so a fetchSponsors
                                        // call inside the validity window reads this same copy.
                                        writeSponsorsToFile(sponsorsResponse);
                                        if (SponsorsModel.this.presenter != null) {
                                            SponsorsModel.this.presenter.showSponsors(sponsorsResponse);
                                        }
                                    } else {
                                        if (SponsorsModel.this.presenter != null) {
                                            Status status = sponsorsResponse.getStatus();
                                            SponsorsModel.this.presenter.showError(status != null ? status.getMessage() : null);
                                        }
                                    }
                                } else {
                                    // A 2xx reply with no body is reported as no data available.
                                    if (SponsorsModel.this.presenter != null) {
                                        SponsorsModel.this.presenter.showError(ofNullable(SponsorsModel.this.context)
                                                .map(Context::getResources)
                                                .map(res -> res.getString(R.string.error_no_data_available))
                                                .orElse(null));
                                    }
                                }
                            } else {
                                if (SponsorsModel.this.presenter != null) {
                                    SponsorsModel.this.presenter.showError(ofNullable(SponsorsModel.this.context)
                                            .map(Context::getResources)
                                            .map(res -> res.getString(R.string.error_no_data_available))
                                            .orElse(null));
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            // If handling the reply throws, the HTTP status message from the
                            // response is shown instead of a localized string.
                            if (SponsorsModel.this.presenter != null) {
                                SponsorsModel.this.presenter.showError(response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SponsorsResponse> call, Throwable t) {
                        // Transport failures (no connection, timeout, parse error) are reported
                        // with the same no-data text as an empty reply.
                        if (SponsorsModel.this.presenter != null) {
                            SponsorsModel.this.presenter.showError(ofNullable(SponsorsModel.this.context)
                                    .map(Context::getResources)
                                    .map(res -> res.getString(R.string.error_no_data_available))
                                    .orElse(null));
                        }
                    }
                });
    }

    private void writeSponsorsToFile(SponsorsResponse data) {
        try {
            Gson gson = new Gson();
            // Re-serializing with Gson keeps the file in the same shape that parseSponsorsResponse
            // reads back.
            String jsonString = gson.toJson(data);
            CacheWriter.writeFile(context, "partner", jsonString);
            // The time is saved only after the file is written; if writeFile throws, the catch
            // skips this and the old cache time stays.
            CacheReader.saveCacheTime(context, "partner");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
