/*
 * Requests a runner's digital certificate from a dedicated certificate base URL and reports the
 * outcome to a CertificatePresenter. fetchRunnerInfo captures the presenter's context, posts the
 * event token, bib, phone and email in one body, and enqueues the call. An anonymous callback then
 * calls onCertificateSuccess only when the HTTP call succeeded and the body's code equals "0".
 * Error paths call onCertificateError with a message that is null when no context or resources are
 * available.
 */
package com.tcs.marathonproduct.tracking_and_search.model;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.tracking_and_search.beans.certificate.CertificateRequestBody;
import com.tcs.marathonproduct.tracking_and_search.beans.certificate.CertificateResponse;

import app.config.AppConfig;
import app.marathon.product.common.network.RetrofitClientFactory;
import app.tracking.model.RunnerSearchDataSource;
import app.marathon.core.tracking.presenter.CertificatePresenter;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class TrackingCertificateModel implements RunnerSearchDataSource
{
    /**
     * A single POST endpoint, resolved against the certificate base URL, that sends the request
     * body as JSON.
     */
    public interface CertificateUrlApiInterface {
        @POST("getDigitalCertificate")
        Call<CertificateResponse> getcertificateUrl(@Body CertificateRequestBody certificateRequestBody);
    }

    public Context context;
    public CertificatePresenter view;

    public TrackingCertificateModel(CertificatePresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void fetchRunnerInfo(String eventTokenId, String bibNumber, String msIsdn, String msEmailId) {
        // The callbacks below read this field when the reply arrives, so they see whatever context
        // the most recent call stored.
        if (view != null) {
            context = view.getContext();
        } else {
            context = null;
        }
        // The certificate service uses its own base URL, not the general one used by the tracking
        // model.
        String baseUrl = AppConfig.DIGITAL_CERTIFICATE_URL;
        Retrofit certificateUrlClient = RetrofitClientFactory.getRetrofit(baseUrl);
        Call<CertificateResponse> call = certificateUrlClient.create(CertificateUrlApiInterface.class).
                getcertificateUrl(new CertificateRequestBody(eventTokenId, bibNumber, msIsdn, msEmailId));
        call.enqueue(new Callback<CertificateResponse>() {
            @Override
            public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                // The try catches any exception thrown while handling the reply, including one
                // thrown by the presenter, and turns it into an error report.
                try {
                    String message = null;
                    if (response.isSuccessful()){
                        CertificateResponse body = response.body();
                        // A successful HTTP reply with a null body reaches neither presenter
                        // method.
                        if (body != null) {
                            // Objects.equals is null-safe: code "0" gives success, "1" gives an
                            // error with the HTTP message, and null gives the no-data resource
                            // string.
                            boolean b = Objects.equals(body.getCode(), "0");
                            if (b) {
                                if (view != null) {
                                    view.onCertificateSuccess(response.body());
                                }
                            } else {
                                if (view != null) {
                                    // A non-null code other than "0" reports response.message(),
                                    // the HTTP reason phrase, not text from the body.
                                    if (body.getCode() != null) {
                                        message = response.message();
                                    } else {
                                        if (context != null)  {
                                            Resources resources = context.getResources();
                                            if (resources != null) {
                                                message = resources.getString(R.string.error_no_data_available);
                                            }
                                        }
                                    }
                                    // Message stays null when the code is null and there is no
                                    // context or resources.
                                    view.onCertificateError(message);
                                }
                            }
                        }
                    } else {
                        // A non-2xx status always reports the generic no-data string, or null
                        // without a context.
                        if (view != null) {
                            String msg = null;
                            if (context != null) {
                                Resources resources = context.getResources();
                                if (resources != null) {
                                    msg = resources.getString(R.string.error_no_data_available);
                                }
                            }
                            view.onCertificateError(msg);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // If onCertificateSuccess itself throws, this path also calls
                    // onCertificateError, so the presenter can receive both calls for one reply.
                    if (view != null) {
                        String message = null;
                        if (context != null) {
                            Resources resources = context.getResources();
                            if (resources != null) {
                                message = resources.getString(R.string.error_no_data_available);
                            }
                        }
                        view.onCertificateError(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t) {
                t.getMessage();
                // Network or conversion failures use the same no-data fallback, again null when
                // the context is missing.
                if (view != null) {
                    Resources resources = context != null ? context.getResources() : null;
                    view.onCertificateError(resources != null ? resources.getString(R.string.error_no_data_available) : null);
                }
            }
        });
    }
}
