/*
 * Retrofit callback for a CMS request that routes the outcome to the presenter held by the given
 * CommonsCmsModel. A successful response with a body goes to onCmsLoaded. A missing body or a
 * transport failure becomes the no-data string, read through the model's context. A non-successful
 * HTTP response passes the response's status message to showError. Every branch does nothing when
 * the model has no presenter.
 */
package app.cms.model;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.cms.beans.CommonCmsResponse;
import com.tcs.marathonproduct.cms.model.CommonsCmsModel;
import com.tcs.marathonproduct.common.beans.CommonEventBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CmsResponseHandler implements Callback<CommonCmsResponse> {
    public final CommonsCmsModel model;


    public CmsResponseHandler(CommonsCmsModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(Call<CommonCmsResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Covers network and conversion failures; the model's context supplies the no-data text,
        // or null when there is no context.
        if (this.model.presenter != null) {

            this.model.presenter.showError(this.model.context != null && (this.model.context.getResources() != null) ? this.model.context.getResources().getString(R.string.error_no_data_available)
                    : null);
        }
    }

    @Override
    public void onResponse(Call<CommonCmsResponse> call, Response<CommonCmsResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            CommonCmsResponse body = response.body();
            String logMessage = "CHEERCARDS" +
                    body;
            // No list check gates this call; the body goes to onCmsLoaded even when its event list
            // is null or empty.
            if (body != null) {
                if (body.getEventList() != null) {
                    ArrayList<CommonEventBean> eventList = body.getEventList();
                    Intrinsics.checkNotNull(eventList);
                    String.valueOf(eventList.size());
                }
                if (this.model.presenter != null) {
                    this.model.presenter.onCmsLoaded(body);
                }
            } else {
                if (this.model.presenter != null) {
                    this.model.presenter.showError((this.model.context != null) && (this.model.context.getResources() != null) ? this.model.context.getResources().getString(R.string.error_no_data_available) : null);


                }

            }
        } else {
            if (this.model.presenter != null) {
                // For a non-2xx status this is the HTTP reason phrase, which can be empty.
                this.model.presenter.showError(response.message());
            }
        }
    }
}
