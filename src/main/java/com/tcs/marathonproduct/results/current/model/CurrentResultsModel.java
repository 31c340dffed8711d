/*
 * Loads and searches race results through Retrofit POST calls and reports them to a
 * CurrentResultsContract presenter. getCurrentResults fills in a random UUID when the request body
 * has none and posts the body to Results. A response whose status code equals "0", ignoring case,
 * goes to onResultsLoaded; anything else reaches showNoRunnersError with the server's message or a
 * localized no-data string. searchResults posts to searchResult and shows the main result only
 * when the status is "0" and the result list is non-empty, sending the other outcomes to
 * showError. Each method builds a new service from AppConfig's base URL, and the context captured
 * at construction supplies the fallback text.
 */
package com.tcs.marathonproduct.results.current.model;

import android.content.Context;

import app.config.AppConfig;
import app.marathon.product.common.network.RetrofitClientFactory;
import app.results.current.model.ResultsModel;
import app.results.current.presenter.CurrentResultsContract;
import app.results.current.presenter.CurrentResultsPresenter;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultMain;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResultRequest;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentRequestBody;
import com.tcs.marathonproduct.results.current.beans.ResultsCurrentResponse;

import kotlin.text.StringsKt;

import java.util.Optional;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class CurrentResultsModel implements ResultsModel {

    /**
     * Read when each response arrives, not when the request is sent, so replacing or clearing this
     * field in between changes who receives the result.
     */
    public CurrentResultsContract presenter;
    /**
     * Fixed at construction and used only to look up the no-data string; when it is null, every
     * fallback message passed to the presenter is null.
     */
    public final Context context;

    public CurrentResultsModel(CurrentResultsContract presenter) {
        this.presenter = presenter;
        // The presenter must be a non-null CurrentResultsPresenter: any other
        // CurrentResultsContract type throws ClassCastException here, and null passes the cast but
        // throws NullPointerException on getContext.
        context = ((CurrentResultsPresenter) presenter).getContext();
    }

    @Override
    public void getCurrentResults(ResultsCurrentRequestBody currentResultsRequestBody) {
        CurrentResultsServices service = RetrofitClientFactory
                .getRetrofit(AppConfig.INSTANCE.getBaseUrl())
                .create(CurrentResultsServices.class);

        // Only null or a length of zero counts as missing, so a non-empty id, even one made only
        // of spaces, is sent unchanged.
        boolean isNotUniqueIdAvailable = (currentResultsRequestBody.getUuid() == null ||
                currentResultsRequestBody.getUuid().length() == 0);
        if (isNotUniqueIdAvailable) {
            String uuid = UUID.randomUUID().toString();
            // The caller's body is changed in place, so it carries the generated id afterwards and
            // a later call with the same object reuses that id.
            currentResultsRequestBody.setUuid(uuid);
        }

        service.getCurrentResults(currentResultsRequestBody).enqueue(new Callback<ResultsCurrentResponse>() {
            @Override
            public void onResponse(Call<ResultsCurrentResponse> call, Response<ResultsCurrentResponse> response) {
                if (response.isSuccessful()) {
                    ResultsCurrentResponse response1 = response.body();
                    // Success needs the body, its status and the code all present, with the code
                    // equal to "0" ignoring case; a code of "2" with the message "No runners"
                    // shows that message instead.
                    if (response1 != null &&
                            response1.getStatus() != null &&
                            response1.getStatus().getCode() != null &&
                            StringsKt.equals(response1.getStatus().getCode(), "0", true)) {
                        Optional.ofNullable(presenter)
                                .ifPresent(it -> it.onResultsLoaded(response1));

                    } else if (response1 != null &&
                            response1.getStatus() != null &&
                            response1.getStatus().getMessage() != null) {
                        Optional.ofNullable(presenter).ifPresent(it -> it.showNoRunnersError(
                                response1.getStatus().getMessage()));

                    } else {
                        // Reached when the body, its status or the message is null; an empty 200
                        // response, for example, shows the localized no-data text.
                        Optional.ofNullable(presenter).ifPresent(it -> it.showNoRunnersError(
                                Optional.ofNullable(context)
                                        .map(Context::getResources)
                                        .map(r -> r.getString(R.string.error_no_data_available))
                                        .orElse(null))
                        );
                    }
                } else {
                    // Non-2xx HTTP responses get the same fallback text as no runners; any error
                    // body is not read.
                    Optional.ofNullable(presenter).ifPresent(it -> it.showNoRunnersError(
                            Optional.ofNullable(context)
                                    .map(Context::getResources)
                                    .map(r -> r.getString(R.string.error_no_data_available))
                                    .orElse(null))
                    );
                }
            }

            @Override
            public void onFailure(Call<ResultsCurrentResponse> call, Throwable t) {
                // Transport failures take the same showNoRunnersError path as a bad response, so
                // the presenter cannot tell them apart.
                Optional.ofNullable(presenter).ifPresent(it -> it.showNoRunnersError(
                        Optional.ofNullable(context)
                                .map(Context::getResources)
                                .map(r -> r.getString(R.string.error_no_data_available))
                                .orElse(null))
                );
            }
        });
    }

    @Override
    public void searchResults(CurrentSearchResultRequest input) {
        CurrentResultsServices service = RetrofitClientFactory
                .getRetrofit(AppConfig.INSTANCE.getBaseUrl())
                .create(CurrentResultsServices.class);

        service.getCurrentResult(input).enqueue(new Callback<CurrentSearchResultMain>() {
            @Override
            public void onResponse(Call<CurrentSearchResultMain> call,
                                   Response<CurrentSearchResultMain> response) {
                if (response.isSuccessful()) {
                    CurrentSearchResultMain response1 = response.body();

                    // The status is inspected only when both the body and the presenter exist;
                    // otherwise control goes to the fallback branch below.
                    if (response1 != null && presenter != null) {
                        if (response1.getStatus() != null &&
                                response1.getStatus().getCode() != null &&
                                StringsKt.equals(response1.getStatus().getCode(), "0", true)) {
                            // A "0" status with a null or empty result list is still reported as
                            // an error and passes on the server's message, which may itself be
                            // null.
                            if (response1.getResult() != null && !response1.getResult().isEmpty()) {
                                presenter.showMainResult(response1);
                            } else {
                                presenter.showError(response1.getStatus().getMessage());
                            }
                        } else {
                            // A missing status yields showError(null) rather than the localized
                            // text.
                            presenter.showError(response1.getStatus() != null
                                    ? response1.getStatus().getMessage()
                                    : null);
                        }
                    } else {
                        // a presenter is required here; without one this fails with a NullPointerException
                        presenter.showError(
                                Optional.ofNullable(context)
                                        .map(Context::getResources)
                                        .map(r -> r.getString(R.string.error_no_data_available))
                                        .orElse(null)
                        );
                    }
                } else {
                    // Non-2xx HTTP responses show the localized no-data text through showError, or
                    // nothing if the presenter is null.
                    Optional.ofNullable(presenter).ifPresent(it -> it.showError(
                            Optional.ofNullable(context)
                                    .map(Context::getResources)
                                    .map(r -> r.getString(R.string.error_no_data_available))
                                    .orElse(null))
                    );
                }
            }

            @Override
            public void onFailure(Call<CurrentSearchResultMain> call, Throwable t) {
                // Network and conversion failures are reported with the same no-data text as
                // non-2xx responses.
                Optional.ofNullable(presenter).ifPresent(it -> it.showError(
                        Optional.ofNullable(context)
                                .map(Context::getResources)
                                .map(r -> r.getString(R.string.error_no_data_available))
                                .orElse(null))
                );
            }
        });
    }

    /**
     * The paths are relative to the base URL given to RetrofitClientFactory, and each request
     * object is sent as the POST body; each returned Call can be enqueued or executed only once.
     */
    public interface CurrentResultsServices {

        @POST("Results")
        Call<ResultsCurrentResponse> getCurrentResults(@Body ResultsCurrentRequestBody requestBody);

        @POST("searchResult")
        Call<CurrentSearchResultMain> getCurrentResult(@Body CurrentSearchResultRequest request);
    }
}
