/*
 * Loads the image gallery for one module and hands either the parsed response or an error message
 * to the presenter. The result comes from a cached JSON copy or from a network POST.
 * requestGallery picks the source. handleCachedResponse parses the cached text with Gson.
 * fetchImages sends the request asynchronously, and on a success status it writes the response
 * back into the cache under the module name and marks it saved, so later calls can take the cache
 * path. Results reach the presenter through onImagesLoaded or onImagesError, and each delivery
 * first copies the presenter field into a local and skips the call when it is null.
 */
package com.tcs.marathonproduct.gallery.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.common.beans.Status;
import com.tcs.marathonproduct.gallery.beans.Images;
import com.tcs.marathonproduct.gallery.beans.MediaGalleryResponse;
import com.tcs.marathonproduct.landing_page.beans.MasterDataRequestBody;

import app.marathon.product.common.network.RetrofitClientFactory;
import app.config.AppConfig;
import app.marathon.product.common.util.CacheWriter;
import app.marathon.core.common.utils.CommonUtils;
import app.analytics.NetworkUtils;
import app.gallery.model.GalleryRequester;
import app.gallery.presenter.GalleryPresenter;
import app.gallery.presenter.GalleryPresenterContract;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class GalleryModel implements GalleryRequester {

    /**
     * Read at delivery time rather than captured, so a null here at the moment a callback fires
     * means the result is dropped.
     */
    public GalleryPresenterContract presenter;

    public final Context context;

    public GalleryModel(GalleryPresenterContract presenterInterface){
        presenter = presenterInterface;
        // The cast requires the concrete GalleryPresenter; passing any other implementation of the
        // contract throws ClassCastException here.
        this.context = ((GalleryPresenter)presenterInterface).getContext();
    }


    @Override
    public void requestGallery(String marathonName, String moduleName, String language) {
        // Read once before branching because both the cached-first and network-first paths may
        // need it.
        String jsonget = CacheWriter.getValue(context, moduleName);
        Resources resources;
        // A module cached before is served from the cache first, otherwise the network is tried first
        if (CommonUtils.hasValue(context, moduleName)) {
            if (jsonget != null) {
                handleCachedResponse(jsonget);
            } else if(NetworkUtils.isConnected(context)){
                fetchImages(marathonName, moduleName, language);
            }
            else {
                GalleryPresenterContract presenterInterface = this.presenter;
                if (presenterInterface == null) {
                    return;
                }
                // The message comes from resources when a context is available; otherwise the
                // presenter receives null.
                presenterInterface.onImagesError(context != null && (resources = context.getResources()) != null ? resources.getString(R.string.error_no_internet_connectivity) : null);
            }
        }
        else if (NetworkUtils.isConnected(context)) {
            fetchImages(marathonName, moduleName, language);

        } else if (jsonget != null) {
            handleCachedResponse(jsonget);

        } else {
            GalleryPresenterContract presenterInterface = this.presenter;
            if (presenterInterface == null) {
                return;
            }
            presenterInterface.onImagesError(context != null && (resources = context.getResources()) != null ? resources.getString(R.string.error_no_internet_connectivity) : null);
        }
    }

    /**
     * Malformed JSON is reported as the no-data string, or as the parser's own message when there
     * is no context; other exception types are not caught here.
     */
    public final void handleCachedResponse(String jsonget) {
        try {
            MediaGalleryResponse imageMain = new Gson().fromJson(jsonget, MediaGalleryResponse.class);
            GalleryPresenterContract presenterInterface = presenter;
            if (presenterInterface != null) {
                presenterInterface.onImagesLoaded(imageMain);
            }
        } catch (JsonSyntaxException e) {
            String message = e.getMessage();
            GalleryPresenterContract presenterInterface = presenter;
            if (presenterInterface != null) {
                Resources resources;
                presenterInterface.onImagesError(context != null && (resources = context.getResources()) != null ? resources.getString(R.string.error_no_data_available) : message);
            }
        }
    }

    /**
     * A Retrofit client is built for BASE_URL on every call, and the request body takes language
     * first, then marathon name; the callback holds the module name so the response is cached
     * under the same key that requestGallery reads.
     */
    public final void fetchImages(String marathonName, String moduleName, String language) {
        RetrofitClientFactory.getClient(AppConfig.Companion.getBASE_URL()).create(GalleryServices.class).getImages(new MasterDataRequestBody(language, marathonName)).enqueue(new Callback<MediaGalleryResponse>() {

            @Override
            public void onResponse(Call<MediaGalleryResponse> call, Response<MediaGalleryResponse> response) {
                // A non-2xx HTTP status forwards the HTTP reason phrase from response.message() as
                // the error text.
                if (!response.isSuccessful()) {
                    GalleryPresenterContract presenterInterface = presenter;
                    if (presenterInterface != null) {
                        presenterInterface.onImagesError(response.message());
                        return;
                    }
                    return;
                }
                MediaGalleryResponse imgsResponse = response.body();
                Status responsestatus = imgsResponse != null ? imgsResponse.getStatus() : null;
                boolean flag;
                // Success needs a body, a status object and a status code of exactly "0". For
                // example, code "1" or a missing status goes to the error branch below even on
                // HTTP 200.
                if (responsestatus == null || imgsResponse == null) {
                    flag = false;
                } else {
                    String code = responsestatus.getCode();
                    boolean success = false;
                    if (code != null && code.equals("0")) {
                        success = true;
                    }
                    flag = success;
                }
                if (flag) {
                    ArrayList<Images> imgslist = imgsResponse.getImageList();
                    String.valueOf(imgslist != null ? Integer.valueOf(imgslist.size()) : null);
                    // The value is written before the saved flag is set, so if writing throws the
                    // flag stays unset; any such failure is swallowed and the presenter still gets
                    // the data.
                    try {
                        String jsonStr = (new Gson()).toJson(imgsResponse);
                        CacheWriter.putValue(context, moduleName, jsonStr);
                        CommonUtils.markSaved(context, moduleName);
                    } catch (Exception e) {
                        String message = e.getMessage();
                    }
                    GalleryPresenterContract presenterInterface = presenter;
                    if (presenterInterface != null) {
                        presenterInterface.onImagesLoaded(imgsResponse);
                    }
                } else {
                    // A body that is present but has a non-"0" status shows the server's status
                    // message, which may be null; an empty body shows the generic no-data string.
                    GalleryPresenterContract presenterInterface;
                    if (imgsResponse != null) {
                        presenterInterface = presenter;
                        if (presenterInterface != null) {
                            Status status = imgsResponse.getStatus();
                            presenterInterface.onImagesError(status != null ? status.getMessage() : null);
                        }
                    } else {
                        presenterInterface = presenter;
                        if (presenterInterface != null) {
                            Resources resources;
                            presenterInterface.onImagesError(context != null && (resources = context.getResources()) != null ? resources.getString(R.string.error_no_data_available) : null);
                        }
                    }
                }
            }

            // Retrofit calls this for transport errors such as no connection or a timeout, and for
            // failures while processing the response; all of them map to the same no-data message.
            @Override
            public void onFailure(Call<MediaGalleryResponse> call, Throwable t) {
                GalleryPresenterContract presenterInterface = presenter;
                if (presenterInterface != null) {
                    Resources resources;
                    presenterInterface.onImagesError(context != null && (resources = context.getResources()) != null ? resources.getString(R.string.error_no_data_available) : null);
                }

            }
        });
    }

    /**
     * Retrofit service whose path "Images" resolves against the base URL the client was created
     * with.
     */
    public interface GalleryServices {

        @POST("Images")
        Call<MediaGalleryResponse> getImages(@Body MasterDataRequestBody body);

    }
}
