/*
 * Presenter for a timer screen. It forwards public-key requests and countdown starts to a
 * LandingPageTimerModel and pushes results to a weakly held TimerView. Each view call first
 * resolves the view through getView and is skipped once the view has been collected. The no-data
 * text comes from the view's Context and becomes null without a Context or Resources.
 */
package app.landing.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.tcs.amsterdam.amsterdam2013.R;
import com.tcs.marathonproduct.landing_page.beans.PublicKeyData;
import com.tcs.marathonproduct.landing_page.model.LandingPageTimerModel;

import app.landing.model.TimerModelContract;
import app.landing.view.TimerView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class TimerPresenter implements TimerPresenterContract {

    public WeakReference<TimerView> view;
    public TimerModelContract model;

    public TimerPresenter(TimerView view) {

        this.view = new WeakReference<TimerView>(view);
        this.view = new WeakReference<TimerView>(view);
        this.model = new LandingPageTimerModel(this);
    }

    @Override
    public void onPublicKeyReceived(PublicKeyData publicKeyData) {

        // Expects non-null publicKeyData. A non-null key with a live view is shown, and the method
        // returns. A null key with a live view shows the no-data message instead. With no view,
        // nothing happens.
        String publicKey = publicKeyData.getPublicKey();
        if (publicKey != null) {
            TimerView timerView = getView();
            if (timerView != null) {
                timerView.showPublicKey(publicKeyData.getPublicKey());
                return;
            }
            timerView = getView();
            if (timerView != null) {
                Context context = getContext();
                Resources resources = context == null ? null : context.getResources();
                timerView.showMessage(resources == null ? null : resources.getString(R.string.error_no_data_available));
                return;
            }
        }
        TimerView timerView = getView();
        if (timerView != null) {
            Context context = getContext();
            Resources resources = context == null ? null : context.getResources();
            timerView.showMessage(resources == null ? null : resources.getString(R.string.error_no_data_available));
        }


    }

    @Override
    public void onStatusChanged(String title, int status) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void startTimer() {
        if (model != null) {
            model.startCountdown();
        }
    }

    @Override
    public Context getContext() {

        TimerView timerView = getView();
        return timerView != null ? timerView.getContext() : null;
    }

    @Override
    public void showError(String message) {

        TimerView timerView = getView();
        if (timerView != null) {
            timerView.showError(message);
        }
    }

    @Override
    public void requestPublicKey(String moduleId, String querystring) {
        // A null moduleId or a null model drops the request. The second argument is passed on as
        // the model's language parameter.
        if (moduleId != null && model != null) {
            model.requestPublicKey(moduleId, querystring);
        }
    }

    public final TimerView getView() {
        // Throws only when the reference field itself is null. It returns null once the view has
        // been collected, which is why every caller checks the result.
        return Objects.requireNonNull(view, "View Unavailable").get();
    }

}
