/*
 * Presenter for the landing screen. It holds its view weakly and forwards search, registration and
 * login requests to a LandingPageModel until detach drops both references. The progress hooks do
 * nothing here.
 */
package app.landing.presenter;

import android.content.Context;

import app.landing.model.LandingModelContract;
import app.landing.view.LandingView;

import com.tcs.marathonproduct.landing_page.model.LandingPageModel;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class LandingPresenter implements LandingPresenterContract {

    public WeakReference<LandingView> view;
    public LandingModelContract model;


    public LandingPresenter(LandingView requestView) {

        this.view = new WeakReference<LandingView>(requestView);
        this.view = new WeakReference<LandingView>(requestView);
        this.model = new LandingPageModel(this);
    }


    @Override
    public Context getViewContext() {

        // Throws NullPointerException after detach, because view is then null. A collected view
        // instead yields a null Context.
        LandingView landingView = Objects.requireNonNull(view, "View Unavailable").get();
        return landingView != null ? landingView.getViewContext() : null;
    }

    @Override
    public void detach(boolean invalidateAll) {

        // The view is dropped first, then the model is told to detach with the caller's
        // invalidateAll flag. The model is cleared last, so later request calls do nothing.
        view = null;
        model.detachPresenter(invalidateAll);
        model = null;
    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showProgress() {

    }


    @Override
    public void requestLogin(String id, String deviceId) {

        if (model != null) {
            model.requestLogin(id, deviceId);
        }
    }


    @Override
    public void requestRegistration(String id, String deviceId) {

        if (model != null) {
            model.requestRegistration(id, deviceId);
        }
    }

    @Override
    public void requestSearch(String query) {

        if (model != null) {
            model.requestSearch(query);
        }
    }

}
