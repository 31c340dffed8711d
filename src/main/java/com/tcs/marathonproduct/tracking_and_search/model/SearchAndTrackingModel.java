/*
 * Sends runner-search and checkpoint requests to a remote service through Retrofit and hands each
 * asynchronous reply to a callback object built with this model. Both entry points follow the same
 * order: copy the presenter's context into the public context field, build a client from the
 * configured base URL, then enqueue the call. fetchCheckpoint also fills in a missing unit and
 * uuid on its input before sending it, changing the caller's object in place.
 */
package com.tcs.marathonproduct.tracking_and_search.model;

import android.content.Context;

import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointInput;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.CheckpointResult;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerParent;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.SearchRunnerRequest;

import app.config.AppConfig;
import app.marathon.product.common.network.RetrofitClientFactory;
import app.tracking.model.CheckpointResultCallback;
import app.tracking.model.RunnerParentCallback;
import app.tracking.model.TrackingDataSource;
import app.tracking.presenter.CheckpointPresenter;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class SearchAndTrackingModel implements TrackingDataSource {

    /**
     * Retrofit resolves each path against the base URL given to the factory, and each method posts
     * its single argument as the JSON request body.
     */
    public interface SearchRunnerApiInterface {


        @POST("SearchRunner")
        Call<RunnerParent> getSearchRunner(@Body SearchRunnerRequest searchRunnerRequest);

        @POST("FavouriteRunnerInfo")
        Call<CheckpointResult> getCheckPoints(@Body CheckpointInput input);

    }

    public Context context;
    public CheckpointPresenter view;

    public SearchAndTrackingModel(CheckpointPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void searchRunner(String msId, String runnerBibId, String raceCode, boolean isSMSAlertClick, String msCategory, String msActualRaceCategory) {
        // The context is refreshed on every call rather than once in the constructor, so it
        // follows the presenter's current context; with no presenter it is cleared to null.
        if (view != null) {
            context = view.getContext();
        } else {
            context = null;
        }
        Retrofit clientLocation = RetrofitClientFactory.getRetrofit(AppConfig.Companion.getBaseUrl());
        // The request constructor takes msId, msCategory, runnerBibId, msActualRaceCategory, which
        // is not the order of this method's parameters, so keep that order when editing.
        Call<RunnerParent> call = clientLocation.create(SearchRunnerApiInterface.class).
                getSearchRunner(new SearchRunnerRequest(msId, msCategory, runnerBibId, msActualRaceCategory));
        // The call runs asynchronously; isSMSAlertClick is not sent to the server but travels with
        // the callback.
        call.enqueue(new RunnerParentCallback(this, isSMSAlertClick));
    }


    @Override
    public void fetchCheckpoint(CheckpointInput input) {
        if (view != null) {
            context = view.getContext();
        } else {
            context = null;
        }
        Retrofit clientLocation = RetrofitClientFactory.getRetrofit(AppConfig.Companion.getBaseUrl());
        // default the distance unit to 'km' when none is given
        String unit;
        // A null or empty unit becomes "km": for example unit "" is replaced by "km", while "mi"
        // is kept; with a null input nothing is set.
        if (input != null) {
            unit = input.getUnit();
        } else {
            unit = null;
        }
        boolean unitMissing;
        if (unit != null) {
            if (unit.length() == 0) {
                unitMissing = true;
            } else {
                unitMissing = false;
            }
        } else {
            unitMissing = true;
        }
        if (unitMissing && input != null) {
            input.setUnit("km");
        }

        // add default uid if not present
        String xuid;
        if (input != null) {
            xuid = input.getUuid();
        } else {
            xuid = null;
        }

        boolean uuidMissing;
        if (xuid != null) {
            if (xuid.length() == 0) {
                uuidMissing = true;
            } else {
                uuidMissing = false;
            }
        } else {
            uuidMissing = true;
        }
        // Only a null or empty uuid is replaced, by a new random UUID string on each call; a
        // non-empty uuid already on the input is kept.
        if (uuidMissing) {
            String uuid = UUID.randomUUID().toString();
            if (input != null) {
                input.setUuid(uuid);
            }
        }

        Call<CheckpointResult> call = clientLocation.create(SearchRunnerApiInterface.class).getCheckPoints(input);
        call.enqueue(new CheckpointResultCallback(this));
    }
}
