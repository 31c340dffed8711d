/*
 * Receives a certificate request's outcome: getContext supplies the caller's context, and the
 * reply arrives as a response or an error message.
 */
package app.marathon.core.tracking.presenter;

import android.content.Context;

import com.tcs.marathonproduct.tracking_and_search.beans.certificate.CertificateResponse;

/** Receives a finished runner's digital certificate (TrackingCertificateModel). */
public interface CertificatePresenter {
    Context getContext();

    void onCertificateSuccess(CertificateResponse response);

    void onCertificateError(String message);
}
